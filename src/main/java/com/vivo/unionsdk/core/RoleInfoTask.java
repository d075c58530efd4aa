package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;

public class RoleInfoTask implements Runnable {
    public final UnionSdkCore core;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(UnionSdkCore core, VivoRoleInfo roleInfo) {
        this.core = core;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        if (roleInfo != null && UnionSdkCore.checkLoginOf(core)) {
            ReportHelper.sendLog(UnionSdkCore.getContext(core), "role", roleInfo.getRoleId(), roleInfo.getRoleLevel(),
                    roleInfo.getRoleName(), roleInfo.getServiceAreaId(), roleInfo.getServiceAreaName());
        }
    }
}
