/*
 * Stores the user name and password in preferences in encrypted form and reads them back
 * decrypted, using one shared Encryption instance and a new EditPrefUtil per call.
 */
package com.pribetor.ec.utility;

import android.content.Context;

import com.pribetor.ec.common.CommonUtil;
import com.pribetor.ec.common.Constant;

public class PasswordUtil {
    private static Encryption encryption = Encryption.getInstance();

    public static String getUsername(Context context) {
        EditPrefUtil pref = new EditPrefUtil(context);
        String user = pref.get(Constant.PREF_USER);
        // When CommonUtil.isNull reports the stored value as null, null is returned without
        // decrypting, so callers must handle a missing user.
        return CommonUtil.isNull(user) ? null : encryption.getDecrypted(context, user);
    }

    public static String getPassword(Context context) {
        EditPrefUtil pref = new EditPrefUtil(context);
        String passwd = pref.get(Constant.PREF_PASSWORD);
        return CommonUtil.isNull(passwd) ? null : encryption.getDecrypted(context, passwd);
    }

    public static void setUserAndPassword(Context context, String user, String password) {
        EditPrefUtil pref = new EditPrefUtil(context);
        pref.put(Constant.PREF_USER, encryption.getEncrypted(context, user));
        pref.put(Constant.PREF_PASSWORD, encryption.getEncrypted(context, password));
        pref.update();
    }
}
