/*
 * Keeps a data map and a companion validation map in two internal files, the second named with a
 * trailing underscore, and uses the UUID1 and UUID2 stamps held in both to judge whether the two
 * were saved together. loadByName reads both and either accepts them or empties and saves them,
 * checking in turn for unstamped files, a device UDID mismatch and a stamp pairing in
 * checkValidUuid. initData, failLoadValidFile, invalidUuid and changeFileUuid are empty here for
 * subclasses to override.
 */
package app.data;

import Helper.mcTimeHelper;

import java.util.HashMap;

import util.Stringutil;
import util.mcDebug;

// 데이터 파일과 검증 파일에 기록된 UUID를 비교해 파일의 유효성을 검사함
public class UuidStore 
{
	public static final String UUID_1 = "UUID1";
	public static final String UUID_2 = "UUID2";
	public static final String UUID = "UUID";
	
	HashMap data = null;
	/**
	 * Contents of the validation file, whose name adds an underscore to the data file's name.
	 */
	HashMap validData = null;
	protected String _fileName = null;
	
	/**
	 * Returns false only when the file's UUID and the device UDID are both non-empty and differ; a
	 * file without a UUID entry takes the device UDID and always passes.
	 */
	private boolean checkFileUuid()
	{
		String udid = null;
		if( data.containsKey(UuidStore.UUID) == false )
		{
			// 과거 버젼.. 기기에 백업된 udid를 꺼낸다.
			udid = (String)PlatformData.getInstance().getValue("UDID");
		}
		else
		{
			udid = (String)data.get(UuidStore.UUID);
		}
		
		// 과거에 있는 파일이므로 아무런 조치 없음
		if( Stringutil.IsNullOrEmpty(udid) )   
		{
			return true;
		}
		
		// 기기에 이 udid가 없다면 무시함
		String platform_udid = (String)PlatformData.getInstance().getValue("UDID");
		if( Stringutil.IsNullOrEmpty(platform_udid) )
		{
			return true;
		}
		
		boolean res = false;
		if( udid.equalsIgnoreCase(platform_udid) == false )
		{
			// Both maps are wiped but the file's UDID is kept; the save that follows in loadByName
			// then restamps data with the device UDID.
			data.clear();
			if( this.validData != null )
			{
				this.validData.clear();
			}

			data.put(UuidStore.UUID, udid);
		}
		else
		{
			data.put(UuidStore.UUID, udid);
			res = true;
		}
		
		return res;
	}
	
	private String getValidFileName()
	{
		return getValidFileName(this._fileName);		
	}
	
	/**
	 * e.g. save gives save_; null or empty input gives null, which makes loadByName return false.
	 */
	public static String getValidFileName(String sourceFileName)
	{
		String target = null;
		if( Stringutil.IsNullOrEmpty(sourceFileName) == false )
		{
			target = sourceFileName + "_";
		}
		return target;
	}		
	
	// NOTE: 이 클래스에서는 uuid가 두개 인 필드가 있으므로, 과거의 기록된 것이 있는지 체크해야 함.
	private boolean preCheckUuid()
	{
		boolean res = false;
		
		long data_uuid1 = this.getUuidByData(UUID_1);
		long data_uuid2 = this.getUuidByData(UUID_2);
		long valid_uuid1 = this.getUuidByValidData(UUID_1);
		long valid_uuid2 = this.getUuidByValidData(UUID_2);
		// True when either file holds no nonzero stamps, as with fresh files or files written by
		// initUuid.
		if( (data_uuid1 == 0 && data_uuid2 == 0) || (valid_uuid1 == 0 && valid_uuid2 == 0) )
		{
			res = true;
		}
		
		return res;
	}	
	
	// 두 파일의 uuid 중 일치하는 쌍을 찾아 UUID2에 보관하고, UUID1은 현재 시간으로 갱신함
	protected boolean checkValidUuid()
	{
		boolean res = false;
		long data_uuid1 = this.getUuidByData(UUID_1);
		long data_uuid2 = this.getUuidByData(UUID_2);
		long valid_uuid1 = this.getUuidByValidData(UUID_1);
		long valid_uuid2 = this.getUuidByValidData(UUID_2);

		long check_uuid1 = -1;
		long check_uuid2 = -1;
		final long cur_uuid = mcTimeHelper.getCurrentTime();

		if( data_uuid1 == valid_uuid1 && data_uuid2 == valid_uuid2 )
		{
			// Both slots match: keep the larger data stamp, e.g. data and valid both (500, 400)
			// keep 500.
			if( data_uuid1 >= data_uuid2 )
			{
				check_uuid1 = data_uuid1;
				check_uuid2 = valid_uuid1;
			}
			else
			{
				check_uuid1 = data_uuid2;
				check_uuid2 = valid_uuid2;
			}
		}
		else if( data_uuid1 == valid_uuid1 && data_uuid2 != valid_uuid2 )
		{
			check_uuid1 = data_uuid1;
			check_uuid2 = valid_uuid1;
		}
		else if( data_uuid1 != valid_uuid1 && data_uuid2 == valid_uuid2 )
		{
			check_uuid1 = data_uuid2;
			check_uuid2 = valid_uuid2;
		}
		else
		{
			// No slot matches directly, so look for a stamp shifted between slots: data (700, 500)
			// and valid (900, 700) pair on 700.
			if( data_uuid1 == valid_uuid2 )
			{
				check_uuid1 = data_uuid1;
				check_uuid2 = valid_uuid2;
			}
			else if( data_uuid2 == valid_uuid1 )
			{
				check_uuid1 = data_uuid2;
				check_uuid2 = valid_uuid1;
			}
		}

		// Without a pair both stay -1; e.g. data (700, 650) and valid (600, 500) share no stamp,
		// so invalidUuid runs and loadByName wipes both files.
		if( check_uuid1 < 0 || check_uuid2 < 0 )
		{
			this.invalidUuid();
			mcDebug.Error(UUID, String.format("Check UUID(%s) : (1)%d-%d, (2)%d-%d", this._fileName, data_uuid1, valid_uuid1, data_uuid2, valid_uuid2 ));
		}
		else 
		{
			mcDebug.Log(UUID, String.format("Check UUID(%s) : (1)%d-%d, (2)%d-%d", this._fileName, data_uuid1, valid_uuid1, data_uuid2, valid_uuid2));
			// Both maps then share UUID1 as the getCurrentTime value and UUID2 as the matched
			// stamp.
			this.setUuidByData(UUID_1, cur_uuid);
			this.setUuidByValidData(UUID_1, cur_uuid );
			this.setUuidByData(UUID_2, check_uuid1);
			this.setUuidByValidData(UUID_2, check_uuid2);
			res = true;
		}

		return res;
	}
	
	protected void failLoadValidFile()
	{
		// implement on sub class
	}
	
	protected void invalidUuid()
	{
		// implement on sub class
	}		
	
	public void changeFileUuid()
	{
		// implement on sub class
	}
	
	public void clearData()
	{
		if( this.data != null )
		{
			this.data.clear();
		}
	}
	
	public void clearValidData()
	{
		if( this.validData != null )
		{
			this.validData.clear();
		}
	}
	
	public HashMap getData() 
	{
		return data;
	}

	public long getUuidByData(String key)
	{
		long res = 0;
		if( this.data != null )
		{
			if( Stringutil.IsNullOrEmpty(key) == false )
			{
				if( this.data.containsKey(key) )
				{
					// Read through Number so Integer and Long values both convert; a missing key
					// gives 0.
					res = ((Number)data.get(key)).longValue();
				}
			}
		}
		return res;
	}
	
	public long getUuidByValidData(String key)    
	{
		long res = 0;
		if( this.validData != null )
		{
			if( Stringutil.IsNullOrEmpty(key) == false )
			{
				if( this.validData.containsKey(key) )
				{
					res = ((Number)this.validData.get(key)).longValue();
				}
			}
		}
		return res;
	}
	
	public HashMap getValidData() 
	{
		return validData;
	}
	
	public void initData()
	{
		// implement on sub class
	}
	
	public void initUuid()
	{
		// The save below writes these zero stamps, so the next load treats both files as new and
		// clears them.
		this.setUuidByData(UUID_1, 0);
		this.setUuidByValidData(UUID_1, 0);
		this.setUuidByData(UUID_2, 0);
		this.setUuidByValidData(UUID_2, 0);
		
		this.save();
	}

	
	protected boolean load() 
	{
		return this.loadByName(_fileName, getValidFileName(_fileName));
	}
	
	protected boolean loadByName(String fileName, String targetFileName)    
	{
		boolean res = false;
		if( Stringutil.IsNullOrEmpty(fileName) == false && Stringutil.IsNullOrEmpty(targetFileName) == false ) 
		{
			// save always writes to _fileName and its underscore name, whatever names are passed
			// here.
			data =  DocFileLoader.loadInternalFile(fileName);
			validData = DocFileLoader.loadInternalFile(targetFileName);

			if( validData == null )
			{
				// valid data가 없는 경우는 무조건 리셋....
				validData = new HashMap();
				// A data file present without its validation file is emptied and reported as a
				// failed load.
				if( data != null )
				{
					this.failLoadValidFile();
					data.clear();
					this.save();
					return res;
				}
			}

			if( data == null )
			{
				data = new HashMap();
			}

			initData();
			// A first run returns false even after writing fresh files.
			if( preCheckUuid() == true )
			{
				// first initialize
				data.clear();
				validData.clear();
				this.save();
			}
			else if( this.checkFileUuid() == false )
			{
				// udid가 달라 초기화된 데이터를 저장함
				this.save();
			}
			else if( this.checkValidUuid() == false )
			{
				data.clear();
				validData.clear();
				this.save();
			}
			else
			{
				res = true;
			}
		}
		return res;
	}
	
	public boolean reload() 
	{
		boolean res = false;
		// Returns false without loading if no load has run yet.
		if( data == null )
		{
			// load 안됨
		}
		else
		{
			data.clear();
			if( validData != null )
			{
				validData.clear();
			}
			res = load();
		}
		return res;
	}

	
	protected boolean save() 
	{
		boolean res = false;
		// Writes nothing and returns false unless both maps exist and _fileName is set.
		if( data != null && validData != null && Stringutil.IsNullOrEmpty(_fileName) == false )
		{
			String udid = PlatformData.getInstance().getValue("UDID");
			if( Stringutil.IsNullOrEmpty(udid) == false )
			{
				data.put(UUID, udid);
			}
			
			DocFileLoader.saveEmdFile(data, _fileName);
			DocFileLoader.saveEmdFile(validData, getValidFileName());
			// Runs after writing, so the files keep the older stamps; e.g. files written with (T1,
			// T0) leave memory at (getCurrentTime value, T1) for the next save to write.
			this.checkValidUuid();
			res = true;
		}
		return res;
	}

	public void setData(final HashMap data) 
	{
		// Null is ignored, keeping the current map.
		if( data != null )
		{
			this.data = data;
		}
	}
	
	public void setUuidByData(String key, long uuid)
	{
		if( this.data != null && Stringutil.IsNullOrEmpty(key) == false )
		{
			this.data.put(key, uuid);
		}
	}
	
	public void setUuidByValidData(String key, long uuid)    
	{
		if( this.validData != null && Stringutil.IsNullOrEmpty(key) == false )
		{
			this.validData.put(key, uuid);
		}
	}	
	
	public void setValidData(final HashMap validData) 
	{
		// Null is ignored, keeping the current map.
		if( validData != null )
		{
			this.validData = validData;
		}
	}
	
}
