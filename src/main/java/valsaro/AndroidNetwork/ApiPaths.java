/*
 * Resolves logical server endpoint paths to the strings actually requested. A table of two
 * parallel rows pairs each logical path in the first row with the entry at the same index in the
 * second. initPaths copies the first row into serverPaths as an identity map and pairs it with the
 * second row in the other map. The getters read neither map. Each looks up a fixed logical path in
 * the map from the main activity's getServerPath and casts the result. They therefore return null
 * when that map lacks the key, and throw ClassCastException on a non-string value.
 */
package valsaro.AndroidNetwork;

import com.valsaro.restaurantforkakao.PRActivity;

import java.util.HashMap;

public final class ApiPaths {
    /**
     * Row 0 holds the logical paths and row 1 the value paired with each. Pairs are matched only
     * by index, so inserting, removing or reordering an entry in one row without the other shifts
     * every later pairing. Row 1 must be at least as long as row 0, or initPaths throws
     * ArrayIndexOutOfBoundsException. The banner, SQL-friend and reward entries are identical in
     * both rows, so they map to themselves. "/user/update_user_location" appears at two adjacent
     * indexes with equal partners, so its pair is simply put twice.
     */
    private static final String[][] pathTable = { { "/user/update_user", "/user/get_user_data", "/user/udid_list", "/user/update_name", "/user/update_user_location", "/user/update_user_location", "/user/update_user_device_token", "/user/update_user_friends", "/user/get_users", "/user/get_world_ranking", "/user/get_ranking", "/user/get_bound_box", "/user/get_friends", "/game/get_game", "/game/update_game", "/misc/upload_data", "/img/get_user", "/img/update_user", "/gift/send_gift", "/gift/activate_gift", "/gift/get_gift", "/gift/add_gift_message", "/backup/set_backup", "/backup/get_backup", "/backup/activate_backup", "/user/add_to_blacklist", "/server/time", "/server/install_tracking", "/server/puchase_tracking", "/news/get", "/news/get_time", "/purchase/check", "/auto_backup/upload", "/auto_backup/download", "/platform/add_user", "/platform/login", "/platform/searchPassword", "/platform/changePassword", "/platform/changeUuid", "/platform/checkLoginUuid", "/platform/changeEmail", "/platform/findMobUser", "/platform/changeEmailWeb", "/valsaro/analytics/set_analytics", "/push/add_lang_tag", "/platform/getMobProfileInfo", "/platform/changeNewsAllow", "/platform/getGameProperty", "/banner/info", "/banner/img", "/user/get_approach_users", "/platform_friends/accept", "/platform_friends/request", "/platform_friends/delete", "/platform_friends/update_sns", "/platform_friends/get_friends", "/platform_friends/get_friends_list", "/time_event/get", "/time_event/verification", "/platform/login_extra_platform", "/platform/login_extra_platform2", "/platform_friends/get_friends_by_uuidlist", "/user/remove_user_data", "/valsaro/analytics/add_iap_data", "/valsaro/analytics/add_price_history", "/user/get_region_ranking", "/user/get_black_data", "/user/set_black_data", "/platform/remoteResource", "/platform/getCdnRemoteResourceData", "/platform_friends/update_sql_friends", "/platform_friends/get_sql_friends", "/platform_friends/find_sql_users", "/platform_friends/recommend_sql_friend", "/platform_friends/request_sql_friend", "/platform_friends/accept_sql_friend", "/platform_friends/reject_sql_friend", "/platform_friends/delete_sql_friend", "/gift/get_reward", "/gift/activate_reward" }, { "/dbwj/djqqpdlxm_dbwj", "/dbwj/rpt_dbwj_epdlxj", "/dbwj/dbeldkdlel_fltmxm", "/dbwj/djqepdlxm_spdla", "/dbwj/djqepdlxm_dbwj_fhzpdltus", "/dbwj/djqepdlxm_dbwj_fhzpdltus", "/dbwj/djqepdlxm_dbwj_elqkdltm_xhzms", "/dbwj/djqepdlxm_dbwj_vmfoswm", "/dbwj/rpt_dbwjwm", "/dbwj/rpt_dnjfem_fodzld", "/dbwj/rpt_fodzld", "/dbwj/rpt_qkdnsem_qkrtm", "/dbwj/rpt_vmfoswm", "/rpdla/rpt_rpdla", "/rpdla/djqepdlxm_rpdla", "/altmzm/djqfhem_epdlxj", "/dlalwl/rpt_dbwj", "/dlalwl/djqepdlxm_dbwj", "/rlvmxm/tosem_rlvmxm", "/rlvmxm/dorxlqpdlxm_rlvmxm", "/rlvmxm/rpt_wldkdldpvm", "/rlvmxm/doem_rlvmxm_aptpwl", "/qordjq/tpt_qordjq", "/qordjq/rpt_qordjq", "/qordjq/dorxlqpdlxm_qordjq", "/dbwj/doem_xn_qmfforfltmxm", "/tjqj/xkdla", "/tjqj/dlstmxhf_xmfozld", "/tjqj/vnckwm_xmfozld", "/sbtm/rpt", "/sbtm/rpt_xkdla", "/vbckwm/cpzm", "/dhxh_qordjq/djqfhem", "/dhxh_qordjq/ekdnsfhem", "/vmffotvha/doem_dbwj", "/vmffotvha/fhrls", "/vmffotvha/tjclvotmdnjem", "/vmffotvha/cpdlswlvotmdnjem", "/vmffotvha/codlswldbdbdkdlel", "/vmffotvha/cpzmfhrmdlsdbdbdkdlel", "/vmffotvha/cpdlswldlapdlf", "/vmffotvha/vkdlsemakqdbwj", "/vmffotvha/cpdlswldlapdlfdnpq", "/akqzmflxm/dkskffltmxlr/tpt_dkskffltmxlr", "/vntl/doem_fod_xorm", "/vmffotvha/rptakqvmfhvkdlfdlsvh", "/vmffotvha/cpdlswlsbtmdjffjdn", "/vmffotvha/rptrpdlavmfhvjxl", "/banner/info", "/banner/img", "/dbwj/rpt_djvmfhcl_dbwjwm", "/vmffotvha_vmfoswm/dprtpqxm", "/vmffotvha_vmfoswm/flznptmxm", "/vmffotvha_vmfoswm/elfflxm", "/vmffotvha_vmfoswm/djqepdlxm_dptmdpsdptm", "/vmffotvha_vmfoswm/rpt_vmfoswm", "/vmffotvha_vmfoswm/rpt_vmfoswm_fltmxm", "/xkdla_dlqpsxm/rpt", "/xkdla_dlqpsxm/qjflvkdlzpdltus", "/vmffotvha/fhrls_dprtmxmfk_vmffotvha", "/vmffotvha/fhrls_dprtmxmfk_vmffotvha2", "/vmffotvha_vmfoswm/rpt_vmfoswm_qkdl_dbdbdkdlelfltmxm", "/dbwj/djqepdlxm_dbwj_epdlxj", "/akqzmflxm/dkskffltmxlr/tpt_dkskffltmxlr", "/akqzmflxm/dkskffltmxlr/dpem_vmfkdltm_gltmxhfl", "/dbwj/rpt_flwus_fozld", "/dbwj/rpt_qmffor_epdlxj", "/dbwj/tpt_qmffor_epdlxj", "/vmffotvha/flahxmflthxm", "/vmffotvha/rptflahxmflthtmepdlxj", "/platform_friends/update_sql_friends", "/platform_friends/get_sql_friends", "/platform_friends/find_sql_users", "/platform_friends/recommend_sql_friend", "/platform_friends/request_sql_friend", "/platform_friends/accept_sql_friend", "/platform_friends/reject_sql_friend", "/platform_friends/delete_sql_friend", "/gift/get_reward", "/gift/activate_reward" } };

    /**
     * Identity map from each logical path to itself. It is empty until initPaths runs, and because
     * it is a raw HashMap, callers must cast values.
     */
    public static final HashMap serverPaths = new HashMap();

    /**
     * Maps each logical path to the row 1 entry at the same index. It is empty until initPaths
     * runs.
     */
    public static final HashMap obfuscatedPaths = new HashMap();

    /**
     * Like every getter here, this reads the activity's getServerPath map, not the two maps above.
     */
    public static final String getCdnRemoteResourceDataPath()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/platform/getCdnRemoteResourceData");
    }

    /**
     * Call this before reading either map. Calling it again re-puts identical pairs, so repeated
     * calls leave the same contents.
     */
    public static final void initPaths() {
        for (int i = 0; i < pathTable[0].length; i++) {
            serverPaths.put(pathTable[0][i], pathTable[0][i]);
            obfuscatedPaths.put(pathTable[0][i], pathTable[1][i]);
        }
    }

    public static final String getUpdateUserPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/user/update_user");
    }

    public static final String getUpdateUserLocationPath() { return (String) PRActivity.getInstance().getServerPath().get("/user/update_user_location"); }

    public static final String getUpdateUserDeviceTokenPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/user/update_user_device_token");
    }

    public static final String getRemoveUserDataPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/user/remove_user_data");
    }

    public static final String getRegionRankingPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/user/get_region_ranking");
    }

    public static final String getBlackDataPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/user/get_black_data");
    }

    /**
     * Despite the set prefix, this only returns the path for storing black data; it sends nothing.
     */
    public static final String setBlackDataPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/user/set_black_data");
    }

    /**
     * ApiClient.requestServerTime posts to this path.
     */
    public static final String getServerTimePath()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/server/time");
    }

    public static final String getGamePath() {
        return (String) PRActivity.getInstance().getServerPath().get("/game/get_game");
    }

    public static final String updateGamePath() {
        return (String) PRActivity.getInstance().getServerPath().get("/game/update_game");
    }

    public static final String sendGiftPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/gift/send_gift");
    }

    public static final String activateGiftPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/gift/activate_gift");
    }

    public static final String getGiftPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/gift/get_gift");
    }

    /**
     * ApiClient.sendCode posts its code to this path.
     */
    public static final String getBackupPath() { return (String) PRActivity.getInstance().getServerPath().get("/backup/get_backup"); }

    public static final String activateBackupPath()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/backup/activate_backup");
    }

    public static final String getNewsTimePath()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/news/get_time");
    }

    public static final String uploadAutoBackupPath()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/auto_backup/upload");
    }

    public static final String getMobProfileInfoPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/platform/getMobProfileInfo");
    }

    public static final String changeNewsAllowPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/platform/changeNewsAllow");
    }

    /**
     * ApiClient.requestGameProperty posts to this path.
     */
    public static final String getGamePropertyPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/platform/getGameProperty");
    }

    /**
     * ApiClient.uploadFriendList posts its JSON file part to this path.
     */
    public static final String getFriendsByUuidListPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/platform_friends/get_friends_by_uuidlist");
    }

    public static final String getLoginExtraPlatform2Path()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/platform/login_extra_platform2");
    }

    public static final String addIapDataPath()
    {
        return (String) PRActivity.getInstance().getServerPath().get("/valsaro/analytics/add_iap_data");
    }

    public static final String addPriceHistoryPath() {
        return (String) PRActivity.getInstance().getServerPath().get("/valsaro/analytics/add_price_history");
    }

    /**
     * This is resolved against the same getServerPath map, although
     * ApiClient.requestRemoteResource prefixes it with the asset host URL.
     */
    public static final String getRemoteResourcePath() {
        return (String) PRActivity.getInstance().getServerPath().get("/platform/remoteResource");
    }
}
