/*
 * Keeps the player's play and platform friend lists, merging server friend data into maps held by
 * the FriendStore base class and keeping a reduced copy in data2 and validData2, which save()
 * writes to two files named from saveFileName. load() picks one of two paths: when a file under
 * _fileName exists it runs the base load, migrates the main and the valid file, then saves;
 * otherwise it loads the new-format files and merges platform message flags into data2.
 * isValidFriend feeds the server JSON through updateFriends for both kinds and saves,
 * applyUserData adds level and star values, and markMessageSent records a sent message in both the
 * friend map and data2.
 */
package app.platform;

import Helper.mcCmDataHelper;
import Helper.mcQuestHelper;
import Helper.mcServerEvent;
import Helper.mcTimeHelper;

import app.data.DocFileLoader;
import app.data.GameConfig;
import app.data.PlatformData;
import app.data.SaveManager;
import app.data.UuidStore;

import valsaro.parser.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import util.Stringutil;
import util.mcDebug;

public final class FriendsStore extends FriendStore {
    /**
     * Map that save() writes to saveFileName; it holds the "platform" friend set with message
     * flags plus the uuid, UUID1 and UUID2 values.
     */
    HashMap data2;
    /**
     * Map that save() writes to the valid file name derived from saveFileName, with its own UUID1
     * and UUID2 values.
     */
    HashMap validData2;

    // The FriendStore constructor has already run load(), which set data2 and validData2.
    public FriendsStore() {
    }

    // Keeps only the sent message and gift flags of each friend; messages older than 30 days count as unsent.
    private static void copySentStatus(String fk, HashMap target, HashMap p2) {
        // p2 is the snapshot taken by migrateFile, and fk is the friend kind key, "play" or
        // "platform" as the callers pass it.
        HashMap friendList = (HashMap) p2.get(fk);
        if (friendList != null && friendList.size() > 0) {
            HashMap toFriendList = new HashMap();
            for (String key : (Set<String>) friendList.keySet()) {
                HashMap friend = new HashMap();
                HashMap info = (HashMap) friendList.get(key);
                if (info.containsKey("sent_msg_time")) {
                    // Both times are cut to whole days (86400000 ms each) before subtracting, so
                    // the age counts day boundaries crossed: a message sent late on day 100 and
                    // checked early on day 130 gives 30 and is marked unsent.
                    long cur = (mcTimeHelper.getCurrentTime() / 86400000);
                    long t = ((((Number) info.get("sent_msg_time")).longValue()) / 86400000);
                    if ((cur - t) >= 30) {
                        friend.put("sent_msg", Boolean.valueOf(false));
                    } else {
                        friend.put("sent_msg", Boolean.valueOf(true));
                    }
                }
                if (info.containsKey("sent_gift")) {
                    friend.put("sent_gift", (Boolean) info.get("sent_gift"));
                }
                // A friend with neither a message time nor a gift flag is dropped, and when none
                // remain, target gets no entry for fk at all.
                if (friend.size() > 0) {
                    toFriendList.put(key, friend);
                }
            }
            if (toFriendList.size() > 0) {
                target.put(fk, toFriendList);
            }
        }
    }

    /**
     * Returns false only for a null array, in which case neither the friend map nor the valid set
     * of that kind is touched.
     */
    private boolean updateFriends(FriendType kind, JSONArray friends) {
        boolean ret = false;
        if (friends != null) {
            HashMap all = new HashMap();
            for (int i = 0; i < friends.length(); i++) {
                JSONObject item = friends.optJSONObject(i);
                if (item != null) {
                    HashMap friend = new HashMap();
                    String friendId = item.optString("user_id");
                    String nick = item.optString("nickname");
                    String thumbnailUrl = item.optString("profile_image_url");
                    friend.put("id", friendId);
                    if (Stringutil.IsNullOrEmpty(nick)) {
                        friend.put("name", GameConfig.getInstance().defaultProfileName);
                    } else {
                        friend.put("name", nick);
                    }
                    if (!Stringutil.IsNullOrEmpty(thumbnailUrl)) {
                        friend.put("img_url", thumbnailUrl);
                    }
                    boolean blocked = item.optBoolean("message_blocked");
                    int level = 0;
                    boolean sentGift =  false;
                    switch (kind) {
                        case PLAY_FRIEND:
                            level = item.optInt("level");
                            sentGift = item.optBoolean("sent_gift");
                            friend.put("level", Integer.valueOf(level));
                            friend.put("sent_gift", Boolean.valueOf(sentGift));
                            break;
                        case PLATFORM_FRIEND:
                            break;
                        default:
                            mcDebug.Error("mcKakaoFriends", "Invalid friend kind.");
                            break;
                    }
                    if (!Stringutil.IsNullOrEmpty(friendId)) {
                        // When getFriends gives null the friend is not stored, though its id still
                        // goes into the valid set below.
                        HashMap ftype_map = getFriends(kind);
                        if (ftype_map != null) {
                            HashMap o = null;
                            // An existing entry is updated in place, so keys this method does not
                            // write, such as sent_msg and sent_msg_time, are kept.
                            if (!ftype_map.containsKey(friendId)) {
                                o = new HashMap();
                            } else {
                                o = (HashMap) ftype_map.get(friendId);
                            }
                            o.put("id", friendId);
                            // The uuid is the id with the platform prefix, so "123" becomes
                            // "kakao_123" once platformName is "kakao".
                            o.put("uuid", KakaoUuidUtil.addPrefix(friendId));
                            if (Stringutil.IsNullOrEmpty(nick)) {
                                o.put("name", GameConfig.getInstance().defaultProfileName);
                            } else {
                                o.put("name", nick);
                            }
                            if (!Stringutil.IsNullOrEmpty(thumbnailUrl)) {
                                o.put("img_url", thumbnailUrl);
                            }
                            o.put("msg_blocked", Boolean.valueOf(blocked));
                            // user_data goes back to false on every update and is set true again
                            // only by applyUserData.
                            o.put("user_data", Boolean.valueOf(false));
                            ftype_map.put(friendId, o);
                        }
                    }
                    // The set handed to setValidFriends holds only the ids of this response's
                    // non-null items.
                    all.put(friendId, "Valid");
                }
            }
            setValidFriends(kind, all);
            ret = true;
        }
        return ret;
    }

    // Converts a data file of the old format into the current one and deletes it.
    private void migrateFile(String name) {
        if (!Stringutil.IsNullOrEmpty(name)) {
            // The path is built the same way load() builds it when checking for the file, so the
            // same file is found and later deleted.
            String fname = DocFileLoader.getSDCardPath(name, true);
            File f = new File(fname);
            if (f.exists()) {
                HashMap data = null;
                // The main file name selects the base data map and any other name the valid map.
                if (name.equals(_fileName)) {
                    data = getData();
                } else {
                    data = getValidData();
                }
                // org is a shallow snapshot taken before clearData, and every value written back
                // below is read from it.
                HashMap org = (HashMap) data.clone();
                clearData();
                if (org.containsKey("play")) {
                    copySentStatus("play", data, org);
                }
                if (org.containsKey("platform")) {
                    copySentStatus("platform", data, org);
                }
                if (org.containsKey("uuid")) {
                    data.put("uuid", (String) org.get("uuid"));
                }
                if (org.containsKey("UUID1")) {
                    data.put("UUID1", ((Number) org.get("UUID1")).longValue());
                }
                if (org.containsKey("UUID2")) {
                    data.put("UUID2", ((Number) org.get("UUID2")).longValue());
                }
                // In the main file the time is held as a Date and stored as its epoch
                // milliseconds; in the valid file it is already a number.
                if (org.containsKey("play_time")) {
                    if (name.equals(_fileName)) {
                        data.put("play_time", ((Date) org.get("play_time")).getTime());
                    } else {
                        data.put("play_time", ((Number) org.get("play_time")).longValue());
                    }
                }
                if (org.containsKey("platform_time")) {
                    if (name.equals(_fileName)) {
                        data.put("platform_time", ((Date) org.get("platform_time")).getTime());
                    } else {
                        data.put("platform_time", ((Number) org.get("platform_time")).longValue());
                    }
                }
                // The migrated map is cloned into data2 or validData2, which is what save() writes
                // in the new format.
                if (name.equals(_fileName)) {
                    data2 = (HashMap) data.clone();
                    setData(data);
                } else {
                    validData2 = (HashMap) data.clone();
                    setValidData(data);
                }
                // With the main file gone, later load() calls find nothing under _fileName and
                // take the non-migration branch.
                f.delete();
            }
        }
    }

    /**
     * Copies sent_msg and, when present, sent_msg_time from every platform friend into data2's
     * "platform" set; entries already in data2 keep their other keys.
     */
    private void mergePlatformFriends() {
        HashMap friends = getFriends(FriendType.PLATFORM_FRIEND);
        if (friends != null) {
            // data2 must be set before this runs; load() creates it just before calling.
            HashMap friendSet = (HashMap) data2.get("platform");
            if (friendSet == null) {
                HashMap o = new HashMap();
                data2.put("platform", o);
                friendSet = o;
            }
            for (String key : (Set<String>) friends.keySet()) {
                HashMap m = (HashMap) friends.get(key);
                if (m != null) {
                    HashMap o = (HashMap) friendSet.get(key);
                    if (o == null) {
                        o = new HashMap();
                        o.put("id", key);
                    }
                    if (o != null) {
                        o.put("sent_msg", (Boolean) m.get("sent_msg"));
                        // A platform friend without sent_msg_time gets no time in data2.
                        Number sentTime = (Number) m.get("sent_msg_time");
                        if (sentTime != null) {
                            o.put("sent_msg_time", sentTime.longValue());
                        }
                        friendSet.put(key, o);
                    }
                }
            }
        }
    }

    @Override
    public final void applyUserData(String name) {
        // name is a JSON text parsed into a list of rows; each row's "data" entry gives Level and
        // Star for the friend whose unprefixed udid matches.
        try {
            prepareUserData();
            ArrayList userList = (ArrayList) JsonParser.parse(name);
            Iterator it = userList.iterator();
            while (it.hasNext()) {
                HashMap row = (HashMap) it.next();
                SaveManager.getInstance();
                HashMap data = SaveManager.readPlistEntry(row, "data");
                if (data != null) {
                    // Rows carry prefixed ids such as "kakao_123", while friend maps are keyed by
                    // the bare id "123".
                    String id = KakaoUuidUtil.stripPrefix((String) row.get("udid"));
                    if (!Stringutil.IsNullOrEmpty(id)) {
                        HashMap friend = findFriend(id);
                        if (friend != null) {
                            friend.put("level", data.get("Level"));
                            friend.put("star", data.get("Star"));
                            friend.put("user_data", Boolean.valueOf(true));
                        }
                    }
                }
            }
            // save() sits inside the try, so a failure on any row leaves the whole batch unsaved
            // and only logs a warning.
            save();
        } catch (Exception e) {
            mcDebug.Warning("Platform", "Fail friends user data!");
        }
    }

    @Override
    public final boolean isValidFriend(Object param) {
        JSONArray appFriends = null;
        if (param == null) {
            return false;
        }
        JSONObject json = (JSONObject) param;
        if (json.has("app_friends_info")) {
            // A missing key leaves the array null, and updateFriends then skips that kind without
            // changing it.
            appFriends = json.optJSONArray("app_friends_info");
        } else {
            appFriends = null;
            mcDebug.Error("Platform", "Game friends is null");
        }
        JSONArray kakaoFriends = null;
        if (json.has("friends_info")) {
            kakaoFriends = json.optJSONArray("friends_info");
        } else {
            mcDebug.Error("Platform", "Platform friends is null");
        }
        HashMap data = getData();
        if (data != null) {
            // The platform refresh time is stamped before the lists are rebuilt.
            data.put("platform_time", mcTimeHelper.getTime());
        }
        updateFriends(FriendType.PLAY_FRIEND, appFriends);
        updateFriends(FriendType.PLATFORM_FRIEND, kakaoFriends);
        // The hook runs once, after both kinds are updated, and the method returns save()'s
        // result.
        onFriendsUpdated();
        return save();
    }

    @Override
    public final boolean markMessageSent(String id, boolean invite) {
        // id may come with the platform prefix; it is stripped for the friend lookup but used as
        // given for the data2 key.
        if (Stringutil.IsNullOrEmpty(id)) {
            return false;
        }
        String uuid = KakaoUuidUtil.stripPrefix(id);
        // Play friends are searched first, so an id present in both lists is marked in the play
        // list only.
        HashMap target = getFriend(FriendType.PLAY_FRIEND, uuid);
        if (target == null) {
            target = getFriend(FriendType.PLATFORM_FRIEND, uuid);
        }
        if (target == null) {
            return false;
        }
        target.put("sent_msg", Boolean.valueOf(true));
        target.put("sent_msg_time", Long.valueOf(mcTimeHelper.getCurrentTime()));
        HashMap friendSet = (HashMap) data2.get("platform");
        if (friendSet == null) {
            HashMap o = new HashMap();
            data2.put("platform", o);
            friendSet = o;
        }
        HashMap fdata = (HashMap) friendSet.get(id);
        if (fdata == null) {
            fdata = new HashMap();
            fdata.put("id", id);
        }
        if (fdata != null) {
            fdata.put("sent_msg", Boolean.valueOf(true));
            fdata.put("sent_msg_time", Long.valueOf(mcTimeHelper.getCurrentTime()));
            friendSet.put(id, fdata);
        }
        // An invite also raises the invite count and quest progress by one and forces an immediate
        // full save.
        if (invite) {
            mcCmDataHelper.getInstance().changeFriendsInviteCount(1, false, null);
            mcQuestHelper.changeInviteFriend(1);
            SaveManager.getInstance().saveNow();
        }
        save();
        // The event carries the invite flag and the id as passed in.
        mcServerEvent.getInstance().onEvent(mcServerEvent.eServerEvent.SENT_PLATFORM_MESSAGE, Boolean.valueOf(invite), id, Boolean.valueOf(true));
        return true;
    }

    @Override
    protected final boolean checkValidUuid() {
        return super.checkValidUuid();
    }

    @Override
    protected final boolean load() {
        boolean result = true;
        // Only an empty _fileName yields false; both load paths return true.
        if (Stringutil.IsNullOrEmpty(_fileName)) {
            result = false;
        } else {
            File f = new File(DocFileLoader.getSDCardPath(_fileName, true));
            if (f.exists()) {
                super.load();
                migrateFile(_fileName);
                migrateFile(UuidStore.getValidFileName(_fileName));
                save();
            } else {
                // Created only when absent, since the non-migration path needs maps for loadByName
                // and mergePlatformFriends to fill.
                if (data2 == null) {
                    HashMap o = new HashMap();
                    data2 = o;
                }
                if (validData2 == null) {
                    HashMap o2 = new HashMap();
                    validData2 = o2;
                }
                super.loadByName(saveFileName, UuidStore.getValidFileName(saveFileName));
                mergePlatformFriends();
            }
        }
        return result;
    }

    @Override
    protected final boolean save() {
        boolean result = false;
        // Without both maps and a save file name nothing is written and false is returned.
        if (data2 != null && validData2 != null && !Stringutil.IsNullOrEmpty(saveFileName)) {
            String uuid = PlatformData.getInstance().getValue("UDID");
            if (!Stringutil.IsNullOrEmpty(uuid)) {
                // The stored uuid comes from the platform UDID, which register and loginAsGuest
                // set with the prefix.
                data2.put("uuid", uuid);
            }
            DocFileLoader.saveEmdFile(data2, saveFileName);
            DocFileLoader.saveEmdFile(validData2, UuidStore.getValidFileName(saveFileName));
            checkValidUuid();
            // UUID1 and UUID2 are put into the maps after both files are written, so they reach
            // disk on the following save.
            long tmp = getUuidByData("UUID1");
            data2.put("UUID1", Long.valueOf(tmp));
            tmp = getUuidByData("UUID2");
            data2.put("UUID2", Long.valueOf(tmp));
            tmp = getUuidByValidData("UUID1");
            validData2.put("UUID1", Long.valueOf(tmp));
            tmp = getUuidByValidData("UUID2");
            validData2.put("UUID2", Long.valueOf(tmp));
            result = true;
        }
        return result;
    }
}
