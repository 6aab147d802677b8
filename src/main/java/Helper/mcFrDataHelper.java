/*
 * Keeps one shared helper over a FranchiseSave record, set through setData, and reads and changes
 * its data: inventory object counts, actor positions, the chosen background map, extra counters
 * and stoves, and mastery entries for actors and stoves. Every method works on the same _franchise
 * held by the lazily created singleton, so setData must be called first. The null-checked methods
 * return false, 0 or null until then, while the extra counter, stove and inventory list methods
 * read it directly. Mastery entries are maps holding a total under "Value" and a step under
 * "Step". addUpgradeObject creates them, flashMaster and updateUpgradeObject advance them, and the
 * advancing methods report each change through mcGameUpdateEvent.
 */
package Helper;

import app.data.FranchiseSave;
import app.data.MasteryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import util.Stringutil;
import util.mcDebug;

public class mcFrDataHelper extends mcDataHelper {
    public static final String UPGRADE_STEP_KEY = "Step"; // 단계 key
    public static final String UPGRADE_VALUE_KEY = "Value"; // 누적 값 key

    /**
     * Created on the first getInstance call and kept afterwards; nothing in this class resets it.
     */
    private static mcFrDataHelper _instance = null;

    /**
     * Private so that instances only come from getInstance.
     */
    private mcFrDataHelper() {
    }

    public static mcFrDataHelper getInstance() {
        if (_instance == null) _instance = new mcFrDataHelper();
        return _instance;
    }

    public enum eType {
        ACTOR,
        STOVE,
        MAX
    }

    public enum eActorType {
        CHEF,
        STAFF,
        CUSTOMER,
        PET,
        MAX
    }

    public enum eInventoryType {
        OBJECT,
        RECIPE,
        EVENT,
        MAX
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    // private
    //----------------------------------------------------------------------------------------------------------------------------------------
    private FranchiseSave _franchise = null;

    /**
     * Returns the inventory section stored under key, or null when no save is set, key or id is
     * empty, or the save has no inventory map. The id is only checked for emptiness, not looked
     * up. When the section is missing and isMake is true, a new empty map is stored under "Object"
     * and returned. With isMake false nothing is created, so readers get null and report 0 or
     * false.
     */
    private HashMap getInventoryTypeRoot(String key, String id, boolean isMake) {
        HashMap result = null;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(key) == false && Stringutil.IsNullOrEmpty(id) == false) {
                HashMap datas = _franchise.getInventory();
                if (datas != null) {
                    result = (HashMap) datas.get(key);
                    if (result == null && isMake == true) {
                        result = new HashMap();
                        datas.put("Object", result);
                    }
                }
            }
        }
        return result;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    // public
    //----------------------------------------------------------------------------------------------------------------------------------------
    public static String backgroundId() {
        // Static shortcut that reads the current background id from the singleton; it yields null
        // until setData has been called.
        return getInstance().getBgMapId();
    }

    public void setData(FranchiseSave data) {
        // The helper keeps this reference and all later reads and writes go through it; passing
        // null makes the null-checked methods return their defaults.
        _franchise = data;
    }

    // actor 위치 추가.
    public boolean addActorPosition(String id, String bgId) {
        // Stores bgId as the position of actor id, replacing any earlier value. It fails only when
        // no position map is available or bgId is empty; id itself is not checked.
        boolean result = false;

        HashMap actorPos = getActorPosition();
        if (actorPos != null) {
            if (Stringutil.IsNullOrEmpty(bgId) == false) {
                actorPos.put(id, bgId);
                result = true;
            }
        }
        return result;
    }

    // 추가 카운터 수 증가.
    public void addExtraCounterValue() {
        // Reads the current count and stores it plus one before firing the event, so listeners see
        // the new count; the event carries no arguments.
        _franchise.setAddCounter(getExtraCounterValue() + 1);

        mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_ADD_EXTRA_COUNTER, null, null, null);
    }

    // 가스레인지 수 추가.
    public void addExtraStove(String frStoveId) {
        // The count is read back after the store, so the event carries the new number: a stove at
        // 2 is stored as 3 and the event gets 3.
        _franchise.putAddStove(frStoveId, getExtraStoveValue(frStoveId) + 1);  // 개수 갱신 후 변경 내용 넘김.
        mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_ADD_EXTRA_STOVE, frStoveId, getExtraStoveValue(frStoveId), null);
    }

    public boolean addInventory(eInventoryType type, String id, int addValue) {
        boolean result = false;

        // Only OBJECT is handled; RECIPE, EVENT and MAX fall through and return false.
        switch (type) {
            case OBJECT:
                result = addInventoryObject(id, addValue);
                break;
        }
        return result;
    }

    /**
     * Adds addValue, which may be negative, and clamps the stored count at 0. For example, a count
     * of 3 plus -5 stores 0 and keeps the entry, and containInventoryObject then reports false for
     * it.
     */
    public boolean addInventoryObject(String id, int addValue) {
        boolean result = false;
        // 오브젝트 데이터 영역 확보.
        HashMap rootData = getInventoryTypeRoot("Object", id, true);
        if (rootData != null) {
            // 데이터 갱신.
            int value = 0;
            if (rootData.containsKey(id)) {
                value = (int) rootData.get(id);
            }
            value += addValue;
            rootData.put(id, value < 0 ? 0 : value);

            result = true;
        }
        return result;
    }

    // 승급 오브젝트 정보 넣기.
    public boolean addUpgradeObject(eType type, String id) {
        // Creates an entry with Value 0 and Step 0. An existing entry is left untouched and still
        // counts as success. False only comes from a missing save, an empty id, or a type without
        // a map (MAX).
        boolean result = false;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(id) == false) {
                // 오브젝트 데이터 영역 확보.
                HashMap upgradeDatas = getUpgradeObjects(type);
                if (upgradeDatas != null) {
                    // 해당 아이템 존재하면 변경 못함.
                    if (upgradeDatas.containsKey(id)) {
                        mcDebug.Warning(null, String.format("Alreay inserted object.(%s)", id));
                        result = true;
                    } else {
                        // 데이터 갱신.
                        HashMap datas = new HashMap();
                        datas.put(UPGRADE_VALUE_KEY, 0);
                        datas.put(UPGRADE_STEP_KEY, 0);
                        upgradeDatas.put(id, datas);

                        result = true;
                    }
                }
            }
        }
        return result;
    }

    // 현재 선택한 배경 Id 전환
    public boolean changeBgMap(String bgId) {
        boolean result = false;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(bgId) == false) {
                if (bgId.equalsIgnoreCase(getBgMapId()) == false) {
                    _franchise.setBgMapId(bgId);
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean containInventory(eInventoryType type, String id) {
        boolean result = false;

        switch (type) {
            case OBJECT:
                result = containInventoryObject(id);
                break;
        }
        return result;
    }

    /**
     * True only for a positive count; an unknown id or a stored 0 both give false.
     */
    public boolean containInventoryObject(String id) {
        int value = getInventoryObjectCount(id);
        return value > 0 ? true : false;
    }

    // 승급 진행.
    public boolean flashMaster(eType type, String itemId) {
        // Advances a mastery entry by one step and sets its value to that step's threshold from
        // MasteryData, creating the entry first if it is missing. It returns false, changing
        // nothing, when the threshold list is null or empty or every step is already reached.
        boolean result = false;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(itemId) == false) {
                // 오브젝트 데이터 영역 확보.
                HashMap upgradeDatas = getUpgradeObjects(type);
                // Empty branch: a type with no map (MAX) leaves result false.
                if (upgradeDatas == null) {

                } else {
                    // 해당 아이템 존재하지 않으면 신규로 들어 감.
                    if (upgradeDatas.containsKey(itemId) == false) {
                        mcDebug.Warning(null, String.format("Don't exist object.(%s)", itemId));
                        // The map is fetched again after creating the entry so the next get finds
                        // the new entry.
                        if (addUpgradeObject(type, itemId) == false) {
                            return result;
                        }
                        upgradeDatas = getUpgradeObjects(type);
                        if (upgradeDatas == null) {
                            return result;
                        }
                    }

                    // 값 가져오기.
                    HashMap datas = (HashMap) upgradeDatas.get(itemId);
                    ((Integer) datas.get(UPGRADE_VALUE_KEY)).intValue(); // 현재 누적 치
                    int beforeStepId = (int) datas.get(UPGRADE_STEP_KEY); // 현재 승급 단계

                    MasteryData masteryData = MasteryData.getInstance();
                    HashMap flashMasterIds = masteryData.getDoc(itemId);

                    // 별칭을 리스트로 변환
                    ArrayList<Integer> flashMasterList = MasteryData.getMasterIds(flashMasterIds);

                    // 별칭 리스트가 비어 있지 않은지 확인
                    if (flashMasterList != null && flashMasterList.size() > 0) {
                        int nstepId = beforeStepId;

                        // 다음 단계 값 가져오기
                        if (nstepId < flashMasterList.size()) {
                            int nextValue = 0;
                            // The loop ends with nextValue set to the element at nstepId. For
                            // example, with the list [10, 30, 60] and step 1, the value becomes 30
                            // and the step becomes 2. At step 3 the size check fails and a warning
                            // is logged.
                            for (int i = 0; i <= nstepId; i++) {
                                nextValue = (Integer) flashMasterList.get(i);
                            }

                            nstepId++;

                            // 데이터 추가
                            datas.put(UPGRADE_VALUE_KEY, nextValue); // 여기에 업데이트됨.
                            datas.put(UPGRADE_STEP_KEY, nstepId); // 여기까지 업데이트 진행됨.

                            // 단계 및 벨류값 변경 넘김
                            mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_MASTER_CHG_VALUE, type, itemId, nstepId);
                            // 단계 변경 넘김.
                            mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_MASTER_STEPUP, type, itemId, nstepId);

                            result = true;
                        } else {
                            mcDebug.Warning(null, String.format("Already all master.(%s)", itemId));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null when no save is set or the actor has no recorded position.
     */
    public String getActorPosition(String id) {
        String result = null;

        HashMap actorPos = getActorPosition();
        if (actorPos != null) {
            if (actorPos.containsKey(id)) {
                result = (String) actorPos.get(id);
            }
        }
        return result;
    }

    /**
     * addActorPosition writes into the map returned here, so positions are stored in whatever map
     * the save hands out.
     */
    public HashMap getActorPosition() {
        return _franchise == null ?  null : _franchise.getActorPos();
    }

    // 현재 선택한 배경 Id 반환
    public String getBgMapId() {
        return _franchise == null ?  null : _franchise.getBgMapId();
    }

    // 추가 카운터 수 반환.
    public Integer getExtraCounterValue() {
        // No null check: setData must have been called before the counter is read or increased.
        return _franchise.getAddCounter();
    }

    // 가스레인지 추가 정보 가져오기.
    public Integer getExtraStoveValue(String frStoveId) {
        // A missing stove map or stove id both count as 0.
        Integer result = 0;

        HashMap stove = _franchise.getAddStove();
        if (stove == null) {
            result = 0;
        } else {
            if (stove.containsKey(frStoveId) == false) {
                result = 0;
            } else {
                // Counts may be stored as strings or integers. A string such as "2" is parsed to
                // 2; a non-numeric string makes Integer.parseInt throw NumberFormatException.
                if (String.class.isInstance(stove.get(frStoveId))) {
                    String temp = (String) stove.get(frStoveId);
                    result = Integer.parseInt(temp);
                } else {
                    result = (Integer) stove.get(frStoveId);
                }
            }
        }
        return result;
    }

    /**
     * The type argument is ignored and the "Object" section is always listed. Each key except "id"
     * becomes a map holding only that key under "id". Counts are not included, entries with count
     * 0 are still listed, and the order follows HashMap key order. A missing section gives an
     * empty list.
     */
    public ArrayList getInventoryArray(eInventoryType type) {
        ArrayList result = new ArrayList();

        HashMap root = (HashMap) _franchise.getInventory().get("Object");
        if (root != null) {
            Set<String> keys = root.keySet();
            for (String k : keys) {
                if (k.equals("id") == false) {
                    HashMap map = new HashMap();
                    map.put("id", k);
                    result.add(map);
                }
            }
        }

        return result;
    }

    public int getInventoryCount(eInventoryType type, String id) {
        int result = 0;

        switch (type) {
            case OBJECT:
                result = getInventoryObjectCount(id);
                break;
        }
        return result;
    }

    /**
     * Reads without creating the section; a missing section or id gives 0.
     */
    public int getInventoryObjectCount(String id) {
        int result = 0;
        HashMap rootData = getInventoryTypeRoot("Object", id, false);
        if (rootData != null) {
            if (rootData.containsKey(id)) {
                result = (int) rootData.get(id);
            }
        }
        return result;
    }

    // 승급 단계 가져오기.
    public int getStepUpgradeObject(eType type, String id) {
        // Returns 0 both for a missing entry and for a new entry at step 0, so the two cases look
        // the same to callers.
        int result = 0;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(id) == false) {
                // 오브젝트 데이터 영역 확보.
                HashMap upgradeDatas = getUpgradeObjects(type);
                if (upgradeDatas != null) {
                    if (upgradeDatas.containsKey(id)) {
                        HashMap datas = (HashMap) upgradeDatas.get(id);

                        result = (int) datas.get(UPGRADE_STEP_KEY);
                    }
                }
            }
        }
        return result;
    }

    // 승급 데이터 가져오기
    public HashMap getUpgradeObject(eType type, String id) {
        // Returns the stored entry map itself, so changes to it change the save; null when no save
        // is set, the id is empty, or the entry is missing.
        HashMap result = null;
        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(id) == false) {
                // 오브젝트 데이터 영역 확보.
                HashMap upgradeDatas = getUpgradeObjects(type);
                if (upgradeDatas != null) {
                    result = (HashMap) upgradeDatas.get(id);
                }
            }
        }
        return result;
    }

    // 승급 데이터 영역 가져오기.
    public HashMap getUpgradeObjects(eType type) {
        // ACTOR reads the save's actor map and STOVE its stove map; MAX yields null, which makes
        // every mastery method fail or return its default.
        HashMap result = null;

        if (_franchise != null) {
            switch (type) {
                case ACTOR:
                    result = _franchise.getActor();
                    break;
                case STOVE:
                    result = _franchise.getStove();
                    break;
            }
        }
        return result;
    }

    // 승급 누적 가져오기.
    public int getValueUpgradeObject(eType type, String id) {
        // Same lookup as getStepUpgradeObject but for the total; 0 when missing.
        int result = 0;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(id) == false) {
                // 오브젝트 데이터 영역 확보.
                HashMap upgradeDatas = getUpgradeObjects(type);
                if (upgradeDatas != null) {
                    if (upgradeDatas.containsKey(id)) {
                        HashMap datas = (HashMap) upgradeDatas.get(id);

                        result = (int) datas.get(UPGRADE_VALUE_KEY);
                    }
                }
            }
        }
        return result;
    }

    public boolean removeInventory(eInventoryType type, String id) {
        boolean result = false;

        switch (type) {
            case OBJECT:
                result = removeInventoryObject(id);
                break;
        }
        return result;
    }

    /**
     * Removes the whole entry whatever its count. An absent id still returns true, while a missing
     * section, empty id or missing save returns false.
     */
    public boolean removeInventoryObject(String id) {
        boolean result = false;
        // 오브젝트 데이터 영역 확보.
        HashMap rootData = getInventoryTypeRoot("Object", id, false);
        if (rootData != null) {
            if (rootData.containsKey(id) == false) {
                result = true;
            } else {
                rootData.remove(id);
                result = true;
            }
        }
        return result;
    }

    /**
     * Subtracts removeValue and removes the entry once the result is 0 or less. For example, 3
     * minus 5 removes the entry, while 5 minus 2 stores 3. A negative removeValue raises the
     * count.
     */
    public boolean removeInventoryObject(String id, int removeValue) {
        boolean result = false;

        // 오브젝트 데이터 영역 확보.
        HashMap rootData = getInventoryTypeRoot("Object", id, false);
        if (rootData != null) {
            // 데이터 갱신.
            if (rootData.containsKey(id) == false) {
                result = true;
            } else {
                int value = (int) rootData.get(id);
                value -= removeValue;
                if (value <= 0) {
                    rootData.remove(id);
                } else {
                    rootData.put(id, value);
                }
                result = true;
            }
        }
        return result;
    }

    // 승급 데이터 갱신
    public boolean updateUpgradeObject(eType type, String id, int addValue) {
        // Adds a positive amount to an entry's total and asks MasteryData for the step matching
        // the new total, creating the entry if needed. A zero or negative addValue returns false
        // and changes nothing.
        boolean result = false;

        if (_franchise != null) {
            if (Stringutil.IsNullOrEmpty(id) == false && addValue > 0) {
                // 오브젝트 데이터 영역 확보.
                HashMap upgradeDatas = getUpgradeObjects(type);
                if (upgradeDatas == null) {

                } else {
                    // 해당 아이템 존재하지 않으면 신규로 들어 감.
                    if (upgradeDatas.containsKey(id) == false) {
                        mcDebug.Warning(null, String.format("Don't exist object.(%s)", id));
                        if (addUpgradeObject(type, id) == false) {
                            return result;
                        }
                        upgradeDatas = getUpgradeObjects(type);
                        if (upgradeDatas == null) {
                            return result;
                        }
                    }

                    // 값 가져오기.
                    HashMap datas = (HashMap) upgradeDatas.get(id);
                    int value = (Integer) datas.get(UPGRADE_VALUE_KEY);
                    int nstepId = (int) datas.get(UPGRADE_STEP_KEY);
                    // 누적 값 추가.
                    int tempValue = value;
                    value += addValue;

                    // The step returned here replaces the stored step whatever the old one was.
                    int tempStepId = MasteryData.getInstance().countStepsInRange(id, tempValue, tempValue, value);
                    // 데이터 추가
                    datas.put(UPGRADE_VALUE_KEY, value);
                    // 단계 변경된 정보가 없으면 패스.
                    boolean isStepUp = false;
                    // Any difference from the stored step, higher or lower, fires the step-up
                    // event; the value-change event fires on every successful call.
                    if (tempStepId != nstepId) {
                        isStepUp = true;
                    }
                    nstepId = tempStepId;
                    datas.put(UPGRADE_STEP_KEY, nstepId);
                    // 단계 및 벨류값 변경 넘김
                    mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_MASTER_CHG_VALUE, type, id, nstepId);
                    // 단계 변경 넘김.
                    if (isStepUp == true) {
                        mcDebug.Warning(null, "Mastery step up !!!!!!!!!!!!!");
                        mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_MASTER_STEPUP, type, id, nstepId);
                    }
                    result = true;
                }
            }
        }
        return result;
    }

}
