/*
 * Maps a staff user type and transfer state to a call-action code or a status label, using pure
 * static switches.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

public final class StaffStatusUtil {
    /**
     * userType 1 gives 104 for states 2 and 4, and 102 for any other state. userType 2 gives 103
     * and 101 the same way. Any other userType returns 0. Example: (2, 4) → 103.
     */
    public static int getCallType(int userType, int state) {
        int callType=0;
        switch (userType) {
            case 1:
                switch (state) {
                    case 3:
                    case 1:
                    default:
                        callType = 102;
                        break;
                    case 4:
                    case 2:
                        callType = 104;
                        break;
                }
                break;
            case 2:
                switch (state) {
                    case 3:
                    case 1:
                    default:
                        callType = 101;
                        break;
                    case 4:
                    case 2:
                        callType = 103;
                        break;
                }
                break;
        }
        return callType;
    }

    /**
     * usertype 0, and any type other than 1 or 2, keeps the default "正常" (normal) label. Type 1
     * delegates to the formal labels and type 2 to the temporary labels.
     */
    public static String getStatusText(int usertype, int state) {
        String result = "正常";
        switch (usertype) {
            case 0:
                break;
            case 1:
                result = getFormalTransferLabel(state);
                break;
            case 2:
                result = getTempTransferLabel(state);
                break;
        }
        return result;
    }

    /**
     * Only states 1 and 2 have formal labels. States 3 and 4 fall back to the default.
     */
    private static String getFormalTransferLabel(int result) {
        String str="正常";
        switch (result) {
            case 0:
                break;
            case 1:
                str = "待转入";
                break;
            case 2:
                str = "待转出";
                break;
        }
        return str;
    }

    /**
     * Covers states 1 to 4: pending temporary transfer in and out, then temporary transfer in and
     * out. Anything else falls back to the default.
     */
    private static String getTempTransferLabel(int result) {
        String str="正常";
        switch (result) {
            case 0:
                break;
            case 1:
                str = "待临时转入";
                break;
            case 2:
                str = "待临时转出";
                break;
            case 3:
                str = "临时转入";
                break;
            case 4:
                str = "临时转出";
                break;
        }
        return str;
    }
}
