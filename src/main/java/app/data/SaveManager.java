/*
 * Coordinates loading, checking, saving and uploading of the player's main save record and current
 * franchise record. One shared instance holds two pairs of records, its own and an alt pair used
 * for friend data. All four share one dataLock, and the instance registers itself as listener on
 * the common, franchise and franchise-map helpers, pointing them at whichever pair was last
 * loaded. loadAllData reads local files and reloadData restores from a JSON bundle; both end with
 * a UUID pairing check, helper updateData calls and a version check. trySave writes local files
 * under the static LOCK, while uploadAllData and uploadExpData post a backup built from the
 * internal files; no save succeeds until markLoaded has set dataLoaded.
 */
package app.data;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcDataHelper;
import Helper.mcDataHelper$iDataListener;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcRecycleHelper;
import Helper.mcTimeHelper;

import android.os.Build;

import app.platform.KakaoUserSession;

import com.valsaro.restaurantforkakao.PRActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.PlatformOs;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

import util.DataLoader;
import util.Stringutil;
import util.mcDebug;

/**
 * Acts as the data listener for the helpers, so their saveAll callback lands here and becomes a
 * local-only trySave.
 */
public final class SaveManager implements mcDataHelper$iDataListener {
    /**
     * Static monitor that serializes trySave, reloadData and loadAllData across threads.
     */
    private static final Object LOCK = new Object();
    private static SaveManager instance = null;

	/**
	 * Passed as parent to every record and to each load and save call, so all four records share
	 * one monitor.
	 */
	private Object dataLock = new Object();
    private GameSaveData saveData = null;
    private FranchiseSave franchiseData = null;
    /**
     * The alt pair receives data only when a caller passes isFriend true; the own pair is never
     * overwritten by friend loads.
     */
    private GameSaveData altSaveData = null;
    private FranchiseSave altFranchiseData = null;
	/**
	 * Gate for trySave: it stays false until markLoaded is called, and UUID or version failures
	 * clear it again.
	 */
	private boolean dataLoaded = false;
    /**
     * Kept equal to "errorState is not MAX" by resetSaveState.
     */
    private boolean resetPending = false;
    /**
     * MAX stands for no error; isBreakFile resets it to MAX after reporting a UUID failure once.
     */
    private SaveError errorState = SaveError.MAX;
	/**
	 * Re-entry guard for trySave, set inside LOCK and cleared on every return path of that method.
	 */
	private boolean saving = false;

    /**
     * The helpers start out pointing at the own records; the alt records are created here but are
     * only handed to the helpers by a friend load.
     */
    private SaveManager() {
        this.saveData = new GameSaveData();
        this.saveData.setParent(this.dataLock);

        this.franchiseData = new FranchiseSave();
        this.franchiseData.setParent(this.dataLock);

        mcCmDataHelper commonHelper = mcCmDataHelper.getInstance();
        commonHelper.setListener(this);
        commonHelper.setData(this.saveData);

        mcFrDataHelper frHelper = mcFrDataHelper.getInstance();
        frHelper.setListener(this);
        frHelper.setData(this.franchiseData);

        mcFrMapHelper.getInstance().setListener(this);

        this.altSaveData = new GameSaveData();
        this.altSaveData.setParent(this.dataLock);

        this.altFranchiseData = new FranchiseSave();
        this.altFranchiseData.setParent(this.dataLock);
    }

    /**
     * Picks the alt save record for friend data and the own record otherwise.
     */
    private GameSaveData selectSaveData(boolean isFriend) {
        return isFriend ? this.altSaveData : this.saveData;
    }

    /**
     * Creates the instance lazily on the first call and returns the same object afterwards.
     */
    public static SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager();
        }
        return instance;
    }

    /**
     * Reads raw bytes stored under key and parses them as a UTF-8 JSON object. It returns null
     * when the entry is missing or empty, or when parsing or the cast fails; that exception is
     * printed and not rethrown.
     */
    public static HashMap readPlistEntry(HashMap root, String key) {
        byte[] bytes = (byte[])root.get(key);
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        HashMap map = null;
        try {
            map = (HashMap) JsonParser.parse(new String(bytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Treats the save and franchise files as belonging together when any UUID slot of one equals a
     * slot of the other. In every matching branch uuid1 and uuid2 come out equal. Friend data
     * skips the check. As a trace, after a good check both records hold (t1,u); if only the save
     * is later rewritten as (t2,t1), comparing it with the franchise (t1,u) matches u2_s == u1_f
     * and yields t1.
     */
    private boolean checkUuid(boolean isFriend) {
        if (isFriend) {
            return true;
        }

        long u1_s = this.saveData.getUuid1();
        long u2_s = this.saveData.getUuid2();

        long u1_f = this.franchiseData.getUuid1();
        long u2_f = this.franchiseData.getUuid2();

        long uuid1 = -1;
        long uuid2 = -1;
        long nowTick = mcTimeHelper.getCurrentTime();
        // When both slot pairs match, the larger value wins; for example (300,200) against
        // (300,200) yields 300.
        if (u1_s == u1_f && u2_s == u2_f) {
            if (u1_s >= u2_s) {
                uuid1 = u1_s;
                uuid2 = u1_f;
            } else {
                uuid1 = u2_s;
                uuid2 = u2_f;
            }
        } else if (u1_s == u1_f && u2_s != u2_f) {
            uuid1 = u1_s;
            uuid2 = u1_f;
        } else if (u1_s != u1_f && u2_s == u2_f) {
            uuid1 = u2_s;
            uuid2 = u2_f;
        } else if (u1_s == u2_f) {
            uuid1 = u1_s;
            uuid2 = u2_f;
        } else if (u2_s == u1_f) {
            uuid1 = u2_s;
            uuid2 = u1_f;
        }

        // No branch matched, so the values are still -1. resetSaveState then records
        // SAVE_FILE_UUID and zeroes all four slots, and the next isBreakFile reports the failure
        // once.
        if (uuid1 < 0 || uuid2 < 0) {
            this.saveData.setUuid1(nowTick);
            this.franchiseData.setUuid1(nowTick);
            this.dataLoaded = false;
            this.resetSaveState(SaveError.SAVE_FILE_UUID);
            mcDebug.Error("UUID", String.format("Check UUID(Save) : (1)%d-%d, (2)%d-%d", u1_s, u1_f, u2_s, u2_f));
            return false;
        }

        mcDebug.Log("UUID", String.format("Check UUID(Save) : (1)%d-%d, (2)%d-%d", u1_s, u1_f, u2_s, u2_f));
        // On success, slot 1 of both records becomes the current time and slot 2 keeps the matched
        // value, so the next pairing can still match through slot 2.
        this.saveData.setUuid1(nowTick);
        this.franchiseData.setUuid1(nowTick);
        this.saveData.setUuid2(uuid1);
        this.franchiseData.setUuid2(uuid2);
        return true;
    }

    /**
     * Decrypts the bytes with DataLoader.readEncryptedPlist and loads the result into the own or
     * alt save record, which is reset first. It returns false if decryption gives no map or the
     * load fails. On success the common helper is pointed at that record, and only own data
     * installs its recycle entries into mcRecycleHelper.
     */
    private boolean loadSaveData(byte[] bytes, boolean isFriend) {
        HashMap map = null;
        try {
            map = (HashMap) DataLoader.readEncryptedPlist(bytes, false);
        } catch(Exception e) {
            mcDebug.Warning(null, "Load failed save data!");
        }
        if (map == null) return false;

        if (isFriend) {
            this.altSaveData.reset();
            if (!this.altSaveData.load(map, this.dataLock))
                return false;

            mcCmDataHelper.getInstance().setData(this.altSaveData);
        } else {
            this.saveData.reset();
            if (!this.saveData.load(map, this.dataLock))
                return false;

            mcCmDataHelper.getInstance().setData(this.saveData);
            mcRecycleHelper.install(this.saveData.getRecycle());
        }
        return true;
    }

    /**
     * Unlike loadSaveData, a failed record load is not an error here. The franchise helper is
     * still pointed at the reset record and true is returned once decryption yields a map; the map
     * helper is loaded only when the record load succeeds.
     */
    private boolean loadFranchiseData(byte[] bytes, boolean isFriend) {
        HashMap map = null;
        try {
            map = (HashMap)DataLoader.readEncryptedPlist(bytes, false);
        } catch(Exception e) {
            mcDebug.Warning(null, "Load failed franchise data!");
        }
        if (map == null) return false;

        if (isFriend) {
            this.altFranchiseData.reset();
            if (this.altFranchiseData.load(map, this.dataLock))
                mcFrMapHelper.getInstance().load(this.altFranchiseData.getMap());
            mcFrDataHelper.getInstance().setData(this.altFranchiseData);
        } else {
            this.franchiseData.reset();
            if (this.franchiseData.load(map, this.dataLock))
                mcFrMapHelper.getInstance().load(this.franchiseData.getMap());
            mcFrDataHelper.getInstance().setData(this.franchiseData);
        }
        return true;
    }

    /**
     * Reports a broken state in four cases: either record's isReady() is true, the map helper's
     * width or height is zero or less, or a pending SAVE_FILE_UUID error exists. A null record
     * ends the check early with false.
     */
    private boolean isBreakFile() {
        mcDebug.Log("IO-Break", "-------- Check break file!");
        if (this.saveData == null) {
            return false;
        }
        if (this.saveData.isReady()) {
            mcDebug.Error("IO-Break", "isBreakFile : Break Save file!");
            return true;
        }
        if (this.franchiseData == null) {
            return false;
        }
        if (this.franchiseData.isReady()) {
            mcDebug.Error("IO-Break", "isBreakFile : Break Franchise file!");
            return true;
        }
        int frWidth = mcFrMapHelper.getInstance().getWidth();
        int frHeight = mcFrMapHelper.getInstance().getHeight();
        if (frWidth <= 0 || frHeight <= 0) {
            mcDebug.Error("IO-Break", "isBreakFile : Break Franchise map file!");
            return true;
        }
        mcDebug.Log("IO-Break", "GOOD-GOOD-GOOD!!!!!");
        // Clearing errorState here means a UUID failure is reported by only one isBreakFile call.
        if (this.errorState == SaveError.SAVE_FILE_UUID) {
            mcDebug.Error("IO-Break", "isBreakFile : Save file UUID problem!");
            this.errorState = SaveError.MAX;
            return true;
        }
        return false;
    }

    /**
     * Returns true when checkNeedsUpdate() is false. Otherwise it clears dataLoaded and returns
     * false, and callers treat that false as a failed load.
     */
    private boolean isUnsupportedVersion() {
        if (!this.saveData.checkNeedsUpdate())
            return true;
        this.dataLoaded = false;
        mcDebug.Error("UNSUPPORT", "Unspported version");
        return false;
    }

    /**
     * Writes the current, freshly reset records under "save" and the franchise name, then loads
     * the map when the franchise write succeeds. Next it pushes updateData to all three helpers
     * and finishes with a local trySave, which returns false unless dataLoaded is already set.
     */
    private boolean loadDefaultData() {
        this.saveData.save("save", this.dataLock);
        if (this.franchiseData.save(this.saveData.getFranchiseName(), this.dataLock))
            mcFrMapHelper.getInstance().load(this.franchiseData.getMap());
        mcCmDataHelper.getInstance().updateData();
        mcFrDataHelper.getInstance().updateData();
        mcFrMapHelper.getInstance().updateData();
        mcDebug.Error("DataContLoad", "setDefault");
        return this.trySave(true, false);
    }

    /**
     * Bundles the internal "save" file and each franchise file, each wrapped by
     * DataLoader.creatBackData, into one JSON byte array. The save map is expected to hold a
     * "Franchise" map. It returns null when the save file is missing or when no franchise file
     * loads.
     */
    private static byte[] buildBackupData() throws UnsupportedEncodingException {
        HashMap root =  new HashMap();
        HashMap saveData = DocFileLoader.loadInternalFile("save");
        if (saveData == null) return null;

        root.put("save", DataLoader.creatBackData(saveData));

        boolean bLoaded = false;
        HashMap<String, HashMap> franchises = (HashMap) saveData.get("Franchise");
        for (String key : franchises.keySet()) {
            HashMap frData = franchises.get(key);
            if (frData == null) continue;

            // A franchise file is named by its "Name" field when present, else by its key; the
            // bundle entry is always stored under the key.
            String fileName = key;
            if (frData.containsKey("Name")) {
                fileName = (String) frData.get("Name");
            }

            HashMap data = DocFileLoader.loadInternalFile(fileName);
            if (data == null) continue;

            root.put(key, DataLoader.creatBackData(data));
            bLoaded = true;
        }
        return bLoaded ? JsonParser.encode(root) : null;
    }

	/**
	 * Any error other than MAX sets resetPending. Zeroing every UUID slot makes the next
	 * loadAllData see a zero pair and fall back to defaults.
	 */
	public final void resetSaveState(SaveError error) {
        this.errorState = error;
        this.resetPending = error != SaveError.MAX;
        if (this.saveData != null) {
            this.saveData.setUuid1(0);
            this.saveData.setUuid2(0);
        }
        if (this.franchiseData != null) {
            this.franchiseData.setUuid1(0);
            this.franchiseData.setUuid2(0);
        }
    }

	/**
	 * A broken local state counts as "server newer" at once. A missing or zero "os" marks the save
	 * for reset and clears its update flag before comparing. Any other os value returns false when
	 * an update is needed. Otherwise the entry under friendUdid is parsed and its SaveTime
	 * compared, e.g. local 1000 against server 1500 gives true, while a missing SaveTime counts as
	 * 0.
	 */
	public final boolean isServerDataNewer(HashMap resultData, String friendUdid) {
        if (isBreakFile()) return true;

        int nOsType = resultData.containsKey("os") ? (Integer) resultData.get("os") : 0;
        if (nOsType == 0) {
            this.saveData.markReset();
            this.saveData.clearUpdateFlag();
        } else if (this.saveData.isUpdateNeeded()) {
            return false;
        }

        HashMap map = readPlistEntry(resultData, friendUdid);
        if (map == null) return false;

        long lastSaveTime = this.saveData.getLocalSaveTime();
        long serverSaveTime = map.containsKey("SaveTime") ? ((Number) map.get("SaveTime")).longValue() : 0;
        return lastSaveTime < serverSaveTime;
	}

	/**
	 * Returns false in several cases: a save already running, friend mode, data not loaded,
	 * neither flag set, a mode other than local or edit, or a broken state. Local writes happen
	 * only while GameScene exists and the activity is in the foreground. Without them the files
	 * are skipped, but checkUuid still runs and true is returned.
	 */
	public final boolean trySave(boolean isLocalSave, boolean isServerSave) {
        if (this.saving) return false;

        synchronized(LOCK) {
            this.saving = true;
            if (mcGameModeHelper.friendMode()) {
                this.saving = false;
                return false;
            }
            if (!this.dataLoaded) {
                this.saving = false;
                return false;
            }
            if (!isLocalSave && !isServerSave) {
                this.saving = false;
                return false;
            }

            if (mcGameModeHelper.localMode() || mcGameModeHelper.editMode()) {
                if (this.isBreakFile()) {
                    this.saving = false;
                    return false;
                }

                if (isLocalSave) {
                    if (GameScene.instance != null && PRActivity.getInstance() != null
                            && PRActivity.getInstance()._foreGround
                            && !this.saveData.writeSave("save", this.dataLock)) {
                        mcDebug.Error("DataContLoad", "this._save.save(mcIOHelper.FN_INTERNAL_SAVE, this._parent) == false");
                        this.saving = false;
                        return false;
                    }

                    if (GameScene.instance != null && PRActivity.getInstance() != null
                            && PRActivity.getInstance()._foreGround) {
                        // Takes a fresh map snapshot from the helper before the franchise record
                        // is written, so map edits reach the file.
                        this.franchiseData.setMap(mcFrMapHelper.getInstance().saveMap());
                        if (!this.franchiseData.writeSave(this.saveData.getFranchiseName(), this.dataLock)) {
                            mcDebug.Error("DataContLoad", "this._save.save(mcIOHelper.FN_INTERNAL_SAVE, this._parent) == false");
                            this.saving = false;
                            return false;
                        }
                    }

                    // Rotates the in-memory UUIDs after the writes, so the files just written
                    // carry the previous pair; the result is ignored here.
                    checkUuid(false);

                    mcDebug.Log("IO", "======SAVE ALL DATA.");
                }
                // The server upload runs after the local write, so buildBackupData reads the files
                // just saved.
                if (isServerSave) {
                    uploadAllData();
                }
                this.saving = false;
                return true;
            }

            this.saving = false;
        }
        return false;
	}

	/**
	 * Restores from a JSON bundle whose "save" entry and per-franchise entries hold encrypted
	 * plist bytes. For own data the current franchise is loaded, and every other franchise is
	 * decrypted and stored under its name via saveTo. Friend data stops after the current
	 * franchise. For friend data the result is true; for own data it is the version check.
	 */
	public final boolean reloadData(byte[] data, boolean isFriend) {
        synchronized(LOCK) {
            if (data == null || data.length <= 0) {
                return false;
            }
            mcDebug.Error("reloadData", "1");

            HashMap map;
            try {
                map = (HashMap)JsonParser.parse(new String(data, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (JsonParseException e) {
                e.printStackTrace();
                return false;
            }
            mcDebug.Error("reloadData", "2");

            if (!loadSaveData((byte[]) map.get("save"), isFriend)) {
                mcDebug.Warning(null, "Load failed save data!");
                return false;
            }
            mcDebug.Error("reloadData", "3");

            // Takes the franchise list from the record just loaded, so friend bundles use the
            // friend's own franchise list.
            HashMap<String, HashMap> frs = selectSaveData(isFriend).getFranchise();
            for (String key : frs.keySet()) {
                HashMap frData = (HashMap) frs.get(key);
                if (frData == null) continue;

                String name = (String) frData.get("Name");
                if (Stringutil.IsNullOrEmpty(name)) {
                    name = key;
                }

                byte[] frBytes = (byte[]) map.get(name);
                if (frBytes == null) continue;

                // The franchise names are compared without regard to case.
                if (name.equalsIgnoreCase(selectSaveData(isFriend).getFranchiseName())) {
                    loadFranchiseData(frBytes, isFriend);
                    if (isFriend) {
                        break;
                    }
                } else if (!isFriend) {
                    HashMap frMap = null;
                    try {
                        frMap = (HashMap) DataLoader.readEncryptedPlist(frBytes, false);
                    } catch(Exception e) {
                        mcDebug.Warning(null, "Load failed franchise data!");
                    }
                    if (frMap != null) {
                        (isFriend ? this.altFranchiseData : this.franchiseData).saveTo(name, frMap, this.dataLock);
                    }
                }
            }
            mcDebug.Error("reloadData", "4");

            // Always passes for friend data; for own data a mismatch aborts before the helpers are
            // refreshed.
            if (!checkUuid(isFriend)) {
                return false;
            }
            mcDebug.Error("reloadData", "5");
            mcCmDataHelper.getInstance().updateData();
            mcFrDataHelper.getInstance().updateData();
            mcFrMapHelper.getInstance().updateData();
            mcDebug.Log(null, "Re-Load data!");
            return isFriend || isUnsupportedVersion();
        }
	}

	/**
	 * Only this method sets dataLoaded to true; loadAllData and reloadData leave it unchanged on
	 * success.
	 */
	public final void markLoaded() {
        this.dataLoaded = true;
	}
	public final void markUnloaded() { this.dataLoaded = false; }
	public final boolean isLoaded() { return this.dataLoaded; }
	public final boolean isResetPending() { return this.resetPending; }
	public final SaveError getErrorState() { return this.errorState; }

	/**
	 * Writes nothing itself. When own data is loaded in local mode, it only asks the save record
	 * to run resetDayIfNeeded.
	 */
	public final void flushLocalSave() {
        if (this.saveData == null || !this.dataLoaded || !mcGameModeHelper.localMode()) return;

        this.saveData.resetDayIfNeeded();
	}

	public final boolean saveNow() {
        return this.trySave(true, false);
	}

	/**
	 * The save record is read from "save", falling back to "save_" (both from the same File), and
	 * the franchise record from its name, falling back to the name with "_" appended. When neither
	 * source loads, the method falls back to defaults. success turns false only after a UUID
	 * mismatch or a failed version check, and fallback-to-default paths keep it true.
	 */
	public final boolean loadAllData() {
        boolean success = true;
        synchronized(LOCK) {
            boolean loaded;

            this.saveData.reset();
            this.franchiseData.reset();

            File saveFile = DocFileLoader.findInternalFile("save");
            // A missing save file means first run: defaults are written and no franchise file is
            // read.
            if (saveFile == null || !saveFile.exists()) {
                this.loadDefaultData();
            } else {
                HashMap saveMap = DocFileLoader.loadInternalMapFrom("save", saveFile);
                loaded = this.saveData.load(saveMap, this.dataLock);
                if (!loaded) {
                    mcDebug.Error("DataContLoad", "mcIOHelper.LoadInternal(mcIOHelper.FN_INTERNAL_SAVE, save) = false");
                    saveMap = DocFileLoader.loadInternalMapFrom("save_", saveFile);
                    loaded = this.saveData.load(saveMap, this.dataLock);
                    if (!loaded) {
                        mcDebug.Error("DataContLoad", "mcIOHelper.LoadInternal(mcIOHelper.FN_INTERNAL_SAVE, save_) = false");
                        this.loadDefaultData();
                    }
                }

                if (loaded) {
                    mcDebug.Error("DataContLoad", "111");
                    mcCmDataHelper.getInstance().setData(this.saveData);

                    saveMap = DocFileLoader.loadInternalFile(this.saveData.getFranchiseName());
                    loaded = this.franchiseData.load(saveMap, this.dataLock);
                    if (!loaded) {
                        mcDebug.Error("DataContLoad", "mcIOHelper.LoadInternal(this._save.getCurFranchiseFileName()) = false");
                        saveMap = DocFileLoader.loadInternalFile(this.saveData.getFranchiseName() + "_");
                        loaded = this.franchiseData.load(saveMap, this.dataLock);
                        if (!loaded) {
                            mcDebug.Error("DataContLoad", "mcIOHelper.LoadInternal(this._save.getCurFranchiseFileName()_) = false");
                            this.loadDefaultData();
                        } else {
                            mcFrMapHelper.getInstance().load(this.franchiseData.getMap());
                        }
                    } else {
                        mcFrMapHelper.getInstance().load(this.franchiseData.getMap());
                    }

                    if (loaded) {
                        mcDebug.Error("DataContLoad", "222");
                        mcFrDataHelper.getInstance().setData(this.franchiseData);

                        if (this.isBreakFile()) {
                            mcDebug.Error("DataContLoad", "isBreakFile");
                            this.loadDefaultData();
                        } else {
                            long u1_s = this.saveData.getUuid1();
                            long u2_s = this.saveData.getUuid2();

                            long u1_f = this.franchiseData.getUuid1();
                            long u2_f = this.franchiseData.getUuid2();
                            // A zero pair in either record, as left by resetSaveState, skips the
                            // UUID check and rebuilds defaults.
                            if ((u1_s == 0 && u2_s == 0) || (u1_f == 0 && u2_f == 0)) {
                                mcDebug.Error("DataContLoad", "preCheckUuid");
                                this.loadDefaultData();
                            } else {
                                mcDebug.Error("DataContLoad", "333");
                                if (!this.checkUuid(false)) {
                                    success = false;
                                } else {
                                    mcDebug.Error("DataContLoad", "444");
                                    mcCmDataHelper.getInstance().updateData();

                                    mcDebug.Error("DataContLoad", "777");
                                    mcFrDataHelper.getInstance().updateData();

                                    mcDebug.Error("DataContLoad", "888");
                                    mcFrMapHelper.getInstance().updateData();

                                    mcDebug.Error("DataContLoad", "999");
                                    if (!this.isUnsupportedVersion()) {
                                        success = false;
                                    } else {
                                        mcDebug.Error("DataContLoad", "555");
                                        // BlackUserGate.checkVersion is reached only after UUIDs
                                        // and version both pass.
                                        BlackUserGate.checkVersion(this.saveData.getProjectVersion());
                                        this.saveData.getFranchise();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return success;
	}

	/**
	 * Runs only when the platform session is ready, the game is in local mode and the state is not
	 * broken. It first posts a profile summary (level, currencies, stars, save time, chef name) to
	 * the update-user path, then posts the backup bytes to the update-game path. Each request's
	 * IOException is caught separately, so the backup post still runs if the summary fails.
	 */
	public final void uploadAllData() {
        if (!PlatformData.getInstance().isReady()) return;
        if (!mcGameModeHelper.localMode()) return;
        if (isBreakFile()) return;

        try {
            byte[] data = buildBackupData();
            if (data == null) {
                mcDebug.Warning(null, "Fail server upload data!");
                return;
            }

            ApiClient client = new ApiClient(null);

            try {
                HashMap mgauth = new HashMap();
                mgauth.put("game", GameSession.getInstance().getGameName());
                mgauth.put("game_auth", GameSession.getInstance().getGameAuth());
                mgauth.put("udid", ApiClient.getUdid());
                mgauth.put("name", PlatformData.getInstance().getUserId());

                // Super black users are ranked at index 0; everyone else uses star().
                int rankIndex = mcCmDataHelper.getInstance().isSuperBlackUser() ? 0 : mcCmDataHelper.star();
                mgauth.put("rank_index", rankIndex);

                SaveManager instance = SaveManager.getInstance();
                HashMap infoMap = new HashMap();

                infoMap.put("Level", instance.saveData.getLevel());
                infoMap.put("Gold", instance.saveData.getGold());
                infoMap.put("Gem", instance.saveData.getGem());

                infoMap.put("Love", instance.saveData.getLove());
                infoMap.put("Star", instance.saveData.getStar());
                infoMap.put("SellStar", instance.saveData.getSellStar());
                infoMap.put("DecoStar", instance.saveData.getDecoStar());
                infoMap.put("Exp", instance.saveData.getExp());
                infoMap.put("SaveTime", instance.saveData.getLocalSaveTime());

                String imgUrl = KakaoUserSession.getInstance().getImageUrl();
                if (!Stringutil.IsNullOrEmpty(imgUrl)) {
                    infoMap.put("ImgUrl", imgUrl);
                }
                infoMap.put("ChefName", PlatformData.getInstance().getUserId());

                mgauth.put("data", JsonParser.encode(infoMap));
                mgauth.put("country_code", ApiClient.getCountryCode());

                String version = PRActivity.getVersionName();
                // The profile request is sent only when the version name is longer than two
                // characters; the backup upload below proceeds regardless.
                if (version != "" && version.length() > 2) {
                    mgauth.put("version", version);
                    mcDebug.Log("PUCCA", "Upload version name : " + version);

                    String locale = Locale.getDefault().getLanguage();
                    mgauth.put("preferred_lang", locale);
                    mgauth.put("device", "ANDROID(" + Build.MODEL + ")");
                    mgauth.put("os", PlatformOs.osType);

                    HttpDownloader updateUser = new HttpDownloader(client.getListener(), "POST");
                    updateUser.addParam("uploaded", JsonParser.serialize(mgauth));
                    updateUser.execute(new String[]{ApiClient.getServerUrl(ApiPaths.getUpdateUserPath())});
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A fresh ApiClient supplies the listener for the second request.
            client = new ApiClient(null);

            String udid = ApiClient.getUdid();
            HashMap datas = new HashMap();
            datas.put("game", GameSession.getInstance().getGameName());
            datas.put("game_auth", GameSession.getInstance().getGameAuth());
            datas.put("udid", udid);
            datas.put("data", data);

            HttpDownloader download = new HttpDownloader(client.getListener(), "POST");
            try {
                // If JSON encoding throws, the error is printed and the request is still executed.
                download.addParam("uploaded", JsonParser.toJson(datas));
            } catch (IOException e) {
                e.printStackTrace();
            }
            download.execute(new String[] { ApiClient.getServerUrl(ApiPaths.updateGamePath()) });
            mcDebug.Log(null, "======UPLOAD ALL DATA.");
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

    /**
     * Uses the same gating and backup as uploadAllData but sends one POST to the auto-backup path.
     * That request tags data_version with mcCmDataHelper.exp() and always sets overwrite to 1.
     */
    public final void uploadExpData() {
        if (!PlatformData.getInstance().isReady()) return;
        if (!mcGameModeHelper.localMode()) return;
        if (isBreakFile()) return;

        try {
            byte[] data = buildBackupData();
            if (data == null) {
                mcDebug.Warning(null, "Fail server upload data!");
                return;
            }

            ApiClient client = new ApiClient(null);

            Integer dataVersion = Integer.valueOf(mcCmDataHelper.exp());
            Integer overwrite = 1;
            String udid = ApiClient.getUdid();
            HashMap datas = new HashMap();
            datas.put("game", GameSession.getInstance().getGameName());
            datas.put("game_auth", GameSession.getInstance().getGameAuth());
            datas.put("udid", udid);
            datas.put("data_version", dataVersion);
            datas.put("overwrite", overwrite);
            datas.put("data", data);

            HttpDownloader download = new HttpDownloader(client.getListener(), "POST");
            try {
                download.addParam("uploaded", JsonParser.toJson(datas));
            } catch (IOException e) {
                e.printStackTrace();
            }
            download.execute(new String[] { ApiClient.getServerUrl(ApiPaths.uploadAutoBackupPath()) });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener callback from the helpers; it performs a local-only save with no upload.
     */
    @Override public final boolean saveAll() {
        return this.trySave(true, false);
    }
}
