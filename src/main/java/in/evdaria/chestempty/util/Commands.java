package in.evdaria.chestempty.util;

import com.telderix.mbapi.util.PermissionsEnum;

public enum Commands implements PermissionsEnum {

    CHESTEMPTY,
    /**
     * Semicolon ends the constant list, required before any members.
     */
    ;

    @Override
    public String getPrefix() {
        // Same prefix returned for every constant.
        return "chestempty.";
    }
}
