/*
 * Downloads each resource id listed by mcSvrRemoteResourceHelper and writes it to a file under the
 * SD card game path. Progress and the final result go out through ResourceEventDispatcher.
 * startDownload seeds retryCounts and requests up to 16 ids. Each server reply reaches
 * onResourceData through onServerEvent. That method writes a single block at once, or buffers
 * split chunks in pendingChunks until their total size arrives. retryCounts holds each id's state
 * (-1 waiting, 0 to 2 requested or retried, 3 done), and each finished reply requests one more
 * waiting id.
 */
package app.remote;

import ObriVex.mcSvrRemoteResourceData;
import ObriVex.mcSvrRemoteResourceHelper;

import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcServerEvent.iServerEvent;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.restaurantforkakao.PRActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.parser.JsonParser;
import util.DataLoader;
import util.mcDebug;

/**
 * 서버에 등록된 원격 리소스를 다운로드하여 SD 카드의 게임 경로에 저장하는 모듈이다.
 * 다운로드 진행 상태와 완료 여부는 ResourceEventDispatcher 를 통해 알린다.
 */
public final class RemoteResourceDownloader implements iServerEvent {
	private static RemoteResourceDownloader instance = null;
	
	/**
	 * Keeps the failed completion event to one per startDownload, which resets it.
	 */
	private boolean failureNotified = false;
	private boolean ready = true;
	/**
	 * Keyed by the reply's obj_key. Each value map holds the "received" byte count, the first
	 * "total" and the "splits" map from index to chunk bytes.
	 */
	private HashMap pendingChunks = new HashMap();
	/**
	 * Keyed by the requested id string. Progress and completion are computed only from these state
	 * values.
	 */
	private HashMap retryCounts = new HashMap();

	private RemoteResourceDownloader() {
		mcServerEvent.getInstance().AttachToSubject(this);
	}
	
	public static RemoteResourceDownloader getInstance() {
		if (instance == null) {
			instance = new RemoteResourceDownloader();
		}
		return instance;
	}
	
	/**
	 * Written to private "remote_resource" preferences. Nothing is saved when there is no
	 * PRActivity instance.
	 */
	public static void saveRevision(int iServerRevision) {
		if (PRActivity.getInstance() != null) {
			SharedPreferences.Editor e = PRActivity.getInstance().getSharedPreferences("remote_resource", Context.MODE_PRIVATE).edit();
			e.putInt("revision", iServerRevision);
			e.commit();
		}
	}
	
	private void requestResourceData(String strResId) {
		mcSvrRemoteResourceData r = new mcSvrRemoteResourceData();
		boolean isComplete = false;
		// Tries again every 500 ms for as long as the executor rejects the request, and blocks the
		// calling thread meanwhile.
		while(!isComplete) {
			try {
				r.getRemoteResourceData(strResId);
				isComplete = true;
				
				// The count rises only once the request is accepted, and never past 3, so a first
				// request turns -1 into 0.
				int retryCount = ((Integer)retryCounts.get(strResId)).intValue();
				if(retryCount < 3)
					retryCounts.put(strResId, retryCount + 1);
			} catch(RejectedExecutionException e) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Acts only on request failures. When shouldRetry declines, the failed completion event is
	 * sent once and ready is set back to true.
	 */
	private void handleFailure(String strResId, Boolean isRequest){
		if(isRequest){
			if(!shouldRetry(strResId)){
				if(!failureNotified){
					ResourceEventDispatcher.getInstance().dispatchEvent(ResourceEvent.EVENT_COMPLETE_DOWNLOAD, false, strResId, null);
					
					mcDebug.Error("RemoteResource", "onFailDownload");
					failureNotified = true;
				}
				
				ready = true;
			}
		}
	}

	/**
	 * Rejects names whose canonical path leaves the folder, such as "../x". The trailing separator
	 * stops a sibling folder that shares the name prefix from matching.
	 */
	private static File resolveInFolder(File folder, String fileName) throws IOException {
		File file = new File(folder.getPath() + "/" + fileName);
		String basePath = folder.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(basePath))
			throw new IOException("Invalid resource name : " + fileName);
		return file;
	}

	/**
	 * Chunks are read by Integer keys 0..size-1, so any gap yields null and aborts. A chunk total
	 * above totalSize also aborts. Either way the exception is rethrown to the caller, and the
	 * entry is kept and no progress is sent.
	 */
	@SuppressWarnings("rawtypes")
	private void writeAssembledFile(String fileName, HashMap splits, int totalSize) {
		mcDebug.Error("RemoteResource", "Make Asset : "+fileName);

		File sdCardFolder 	= new File(DataLoader.GetSDCardGamePath()+PRActivity.getOutputRoot());
		FileOutputStream fos 	= null;
		
		try {
			if(!sdCardFolder.isDirectory())
				sdCardFolder.mkdir();
			
			File sdCardSaveFile	= resolveInFolder(sdCardFolder, fileName);
			fos = new FileOutputStream(sdCardSaveFile);			
			
			// Sized from the announced total. If the chunks add up to less, the tail stays zero: a
			// total of 10 with chunks of 4 and 4 writes 8 data bytes and then 2 zeros.
			byte[] totalData 		= new byte[totalSize];
			byte[] bytes 			= null;
			int addCounter 			= 0; 
			
			for (int i = 0; i < splits.size(); i++) {
				bytes = (byte[]) splits.get(i);
				
				// 데이터를 재조합한다.
				for (int j = 0; j < bytes.length; j++) {
					totalData[addCounter] = bytes[j];
					addCounter++;
				}
			}
			
			fos.write(totalData);
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped so that the catch in onResourceData treats it as a failed request.
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		pendingChunks.remove(fileName);
		// 파일이 갱신되었음을 알린다.
		ResourceEventDispatcher.getInstance().dispatchEvent(ResourceEvent.CHG_DOWNLOAD_VALUE, true, fileName, getProgress());
	}
	
	@SuppressWarnings("rawtypes")
	private synchronized void onResourceData(boolean isOK, HttpDownloader sender, String strResId) {
		// Replies for ids not in retryCounts are ignored, such as those requested before
		// startDownload cleared the map.
		if(retryCounts.containsKey(strResId)) {
			if(!isOK) {
				this.handleFailure(strResId, true);
			} else {
				String strRawContent = sender.getResponseText();
				// Logged and handled as a failed request, so the id is retried or the download fails.
				if (strRawContent == null) {
					// 반환된 블럭 데이터가 Null 임.
					mcDebug.Warning(null, "Getting remote resource data is null!"+strResId);
					this.handleFailure(strResId, true);
				} else {
					try {
						// A missing field or a wrong type throws here or below and lands in the
						// catch that treats the reply as failed.
						HashMap<String, Object> result = (HashMap<String, Object>) JsonParser.parse(strRawContent);

						// 1. 리소스 id을 얻음
						String resId = (String)result.get("obj_key");
						// 2. 이 데이터가 split로 되어 있는 것인가?
						Boolean isSplit = (Boolean)result.get("data_split");
						// 3. 전송된파일 데이터  Index 를 얻음.
						Integer nIndex = (Integer)result.get("data_index");
						// 4. 전송된파일 데이터 사이즈 를 얻음.
						Integer nSize = (Integer)result.get("data_size");
						// 5. 전송된 리소스의 전체 데이터 크기를 얻음.
						Integer nTotalSize = (Integer)result.get("data_total_size");
						// 6. 데이터를 얻음.
						ArrayList data = (ArrayList)result.get("data");
	
						HashMap dataInfo;
						// Keyed by obj_key from the reply, while retryCounts uses the requested id
						// strResId.
						if(!pendingChunks.containsKey(resId))
							pendingChunks.put(resId, new HashMap());
						dataInfo = (HashMap)pendingChunks.get(resId);
						
						// Sums data_size across replies. Chunks of 400, 400 and 200 with a total
						// of 1000 reach 1000 on the third reply, which starts assembly below.
						Integer nReceived = (dataInfo.containsKey("received") ?
									(Integer)dataInfo.get("received") : 0)
								+ nSize;
						dataInfo.put("received", nReceived);
						if(!dataInfo.containsKey("total"))
							dataInfo.put("total", isSplit ? nTotalSize : nSize);
						
						HashMap splits = (HashMap)dataInfo.get("splits");
						if(splits == null)
							splits = new HashMap();
						
						// 6. 데이터를 파일로 저장한다.
						if (!isSplit) {
							byte[] bytes = (byte[])data.get(0);
							// 전체 크기 값이 없으면 실패로 처리된다.
							nTotalSize.intValue();
														
							mcDebug.Error("RemoteResource", "Make Asset : "+resId);
							
							// 리소스 데이터를 파일에 저장한다. (resId 를 파일명으로 함.)
							File sdCardFolder 	= new File(DataLoader.GetSDCardGamePath()+PRActivity.getOutputRoot());
							FileOutputStream fos 	= null;
							
							try {
								if(!sdCardFolder.isDirectory())
									sdCardFolder.mkdir();
								
								File sdCardSaveFile	= resolveInFolder(sdCardFolder, resId);
								if(sdCardSaveFile.exists())
									sdCardSaveFile.createNewFile();
								fos = new FileOutputStream(sdCardSaveFile);
								
								fos.write(bytes);
							} catch (Exception e) {
								e.printStackTrace();
								// Rethrown so that the outer catch handles it as a failed request.
								throw e;
							} finally {
								if (fos != null) {
									try {
										fos.close();
									} catch (IOException e) {
									}
								}
							}

							pendingChunks.remove(resId);
							// 파일이 갱신되었음을 알린다.
							ResourceEventDispatcher.getInstance().dispatchEvent(ResourceEvent.CHG_DOWNLOAD_VALUE, true, resId, getProgress());
						} else {
							splits.put(nIndex, data.get(0));
							if(!dataInfo.containsKey("splits")){
								dataInfo.put("splits", splits);
							}
						
							// Later replies for the same obj_key start a new entry, because
							// writeAssembledFile removes this one.
							if(nReceived >= nTotalSize) {
								this.writeAssembledFile(resId, splits, nTotalSize);
								dataInfo.put("splits", null);
							}
						}
						
						// The requested id counts as finished after any parsed reply, even a split
						// chunk that does not yet complete its file.
						retryCounts.put(strResId, 3);
						
						// 아직 요청하지 않은 리소스 하나를 요청한다.
						for(Object obj : retryCounts.keySet()) {
							String key = obj.toString();
							Integer retryCount = (Integer)retryCounts.get(key);
							
							if(retryCount == -1) {
								requestResourceData(key);
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						handleFailure(strResId, true);
						// Returning here skips the completion check, so a failed reply never sends
						// the success event.
						return;
					}
	
					// 처리가 모두 끝났다면 처리 완료 이벤트를 전송한다.
					if (this.isAllDone()) {
						// 완료 이벤트를 전송한다.
						ResourceEventDispatcher.getInstance().dispatchEvent(
								ResourceEvent.EVENT_COMPLETE_DOWNLOAD, true, null, null);
						
						// Saving the server revision here lets getSavedRevision report it after a
						// complete download.
						saveRevision(mcSvrRemoteResourceHelper.getInstance().getServerRevision());
						mcDebug.Error("RemoteResource", "onSuccessDownload");
						ready = true;
					}
				}
			}
		}
	}
	
	public static int getSavedRevision() {
		if (PRActivity.getInstance() != null) {
			SharedPreferences p = PRActivity.getInstance().getSharedPreferences("remote_resource", Context.MODE_PRIVATE);
			int iRevision = p.getInt("revision", 0);
			return iRevision;
		}
		
		return 0;
	}

	/**
	 * Traced from startDownload: -1 becomes 0 on the first request. A failure at 0 stores 1, and
	 * requestResourceData raises it to 2. A failure at 2 gives up, so each id gets one retry.
	 */
	private boolean shouldRetry(String strResId) {
		int currenRetryCount = ((Integer)retryCounts.get(strResId)).intValue();
		
		if (currenRetryCount >= 2) {
			// 다운로드 작업을 다시 실행시키는 시도는 일단 최대치 이하로만 한다.
			return false;		
		}
		else {
			// 다시 다운로드 작업을 시도한다.
			retryCounts.put(strResId, currenRetryCount + 1);
			requestResourceData(strResId);
			mcDebug.Error("RemoteResource", "Retry ("+strResId+") : "+(currenRetryCount + 1));
			return true;
		}
	}
	
	/**
	 * True when the map is empty. Otherwise every id must be exactly 3.
	 */
	private boolean isAllDone() {
		if(retryCounts.size() > 0) {
			for(Object obj : retryCounts.keySet()) {
				String key = obj.toString();
				if(((Integer)retryCounts.get(key)).intValue() != 3)
					return false;
			}
			
		}
		return true;
	}
	
	/**
	 * Percentage of finished ids, truncated: 3 of 8 gives 37. An empty map reports 100.
	 */
	private int getProgress() {
		if(retryCounts.size() > 0) {
			Integer loaded = 0;
			for(Object obj : retryCounts.keySet()) {
				String key = obj.toString();
				if(((Integer)retryCounts.get(key)).intValue() >= 3)
					loaded++;
			}
			mcDebug.Error("RemoteResource", "Progress : "+loaded+" / "+retryCounts.size());
			return (int)(((float)loaded / (float)retryCounts.size()) * 100);
		}
		return 100;
	}
	
	public final boolean startDownload() {
		ArrayList list = mcSvrRemoteResourceHelper.getInstance().getResIds();
		
		if (list != null && list.size() > 0) {
			// Earlier state is cleared only when a non-empty list arrives. Otherwise false is
			// returned and the state stays as it was.
			pendingChunks.clear();
			retryCounts.clear();

			for(Object obj : list)
				retryCounts.put(obj.toString(), -1);
			
			int nStartCount = list.size() > 16 ?
					16 : list.size();
			// Entries are cast to Long here but stored by toString above, so both point to the
			// same key.
			for(int i=0; i<nStartCount; i++)
				requestResourceData(((Long)list.get(i)).toString());
			
			ready = false;
			failureNotified = false;

			return true;
		}
		 
		return false;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		
		mcServerEvent.getInstance().DetachToSubject(this);
	}

	/**
	 * Handles only GET_REMOTE_RESOURCE_DATA. The sender carries the reply and param carries the
	 * requested id.
	 */
	@Override
	@SuppressWarnings({ "rawtypes"})
	public final void onServerEvent(eServerEvent eSE, boolean isOK, Object sender, Object param) {
		switch (eSE) {
		case GET_REMOTE_RESOURCE_DATA:
			this.onResourceData(isOK, (HttpDownloader) sender, (String) param);
			break;
		default:
			break;
		}		
	}
}
