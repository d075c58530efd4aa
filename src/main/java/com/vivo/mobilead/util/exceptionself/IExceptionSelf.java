package com.vivo.mobilead.util.exceptionself;

import android.content.Context;

public interface IExceptionSelf {
    boolean checkActivityHasRegistered(Context context);

    void checkPermissions(Context context);
}
