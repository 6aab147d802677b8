/*
 * Static record of whether a version check ran and which black-user state it chose, mirrored into
 * mcCmDataHelper. checkVersion sets checked only for a non-empty version that differs from the
 * running project version, and only then may it change the state.
 */
package app.data;

import Helper.mcCmDataHelper;

import com.valsaro.restaurantforkakao.PRActivity;

import util.Stringutil;

public final class BlackUserGate 
{
    public static boolean checked = false;
    public static mcCmDataHelper.eBlackUser blackUserState = mcCmDataHelper.eBlackUser.MAX;

    public static boolean isBlockedUser() 
    {
        // The initial MAX state gives false; only NONE with checked set gives true.
        return checked && blackUserState == mcCmDataHelper.eBlackUser.NONE;
    }

    public static boolean checkVersion(final String version) 
    {
        boolean res = false;
        if( Stringutil.IsNullOrEmpty(version) == false && version.equalsIgnoreCase(PRActivity.getProjectVersion()) == false ) 
        {
            checked = true;
            // State changes only on project version 1.0.5, for a super black user with a stored
            // UDID who has not reached the gem goal.
            if( PRActivity.getProjectVersion().equalsIgnoreCase("1.0.5") && mcCmDataHelper.getInstance().isSuperBlackUser() ) 
            {
                if( Stringutil.IsNullOrEmpty(PlatformData.getInstance().getValue("UDID")) == false ) 
                {
                    PurchaseHistory.getInstance();
                    if( PurchaseHistory.isGemGoalReached() == false )
                    {
                        BlackUserGate.blackUserState = mcCmDataHelper.eBlackUser.NONE;
                        mcCmDataHelper.getInstance().setBlackUser(BlackUserGate.blackUserState);
                    }
                }
            }

            res = true;
        }

        return res;
    }

    public static void resetBlackUser() 
    {
        mcCmDataHelper.getInstance().setBlackUser(mcCmDataHelper.eBlackUser.NONE);
        BlackUserGate.checked = true;
        BlackUserGate.blackUserState = mcCmDataHelper.eBlackUser.MAX;
    }
}
