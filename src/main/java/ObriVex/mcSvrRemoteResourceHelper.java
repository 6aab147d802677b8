/*
 * Holds the state of the remote resource check in one shared instance: revision, total size and
 * resource ids. The callback fills these in, and the getters read them. getRemoteResource resets
 * the retry count and sends the request, and retry resends it once after a failure.
 */
package ObriVex;

import app.data.DocFileLoader;
import app.remote.RemoteResourceDownloader;

import java.io.File;
import java.util.ArrayList;

import valsaro.AndroidNetwork.ApiClient;

import util.DataLoader;

public class mcSvrRemoteResourceHelper
{
	private final int RETRY = 3;
	private int _retryCount = 0;

	int _fileSize = 0;
	int _svrRevision = 0;

	ArrayList	_resIds = new ArrayList();

	public static final String RESULT	= "result";
	public static final String SIZE 	= "size";
	public static final String IDS		= "ids";
	public static final String REVISION	= "revision";

	public void getRemoteResource()
	{
		_retryCount = 0;

		// Download Revision
		File file = new File( DataLoader.GetSDCardGamePath() + DocFileLoader.outputRoot );
		// With no output directory under the storage game path, the saved revision is reset to 0,
		// so any server revision above 0 counts as newer.
		if(file.exists() == false)
			RemoteResourceDownloader.saveRevision(0);

		final ApiClient api = new ApiClient(new mcSvrRemoteResourceHelper$RemoteResourceCallback());

		RemoteResourceDownloader.getSavedRevision();
		api.requestRemoteResource();
	}

	/**
	 * @return the _instance
	 */
	public static mcSvrRemoteResourceHelper getInstance() {
		if (_instance == null)
		{
			_instance = new mcSvrRemoteResourceHelper();
		}

		return _instance;
	}

	public boolean retry()
	{
		// _retryCount is reset by getRemoteResource, so retries are counted for each
		// request made through the instance.
		if (++_retryCount >= 2) {
			return false;
		}

		final ApiClient api = new ApiClient(new mcSvrRemoteResourceHelper$RemoteResourceCallback());
		RemoteResourceDownloader.getSavedRevision();
		api.requestRemoteResource();

		return true;
	}

	public ArrayList getResIds()
	{
		return _resIds;
	}

	public int getFileSize() {
		return _fileSize;
	}

	public int getServerRevision() {
		return _svrRevision;
	}

	public mcSvrRemoteResourceHelper()
	{
	}

	// 싱글톤처럼 쓰기
	static mcSvrRemoteResourceHelper _instance = null;
}
