/*
 * Declares one permission constant, CHESTEMPTY, reporting "chestempty." as its prefix.
 */
package in.evdaria.chestempty.util;

import com.telderix.mbapi.util.PermissionsEnum;

public enum Commands implements PermissionsEnum {

    CHESTEMPTY,
    ;

    @Override
    public String getPrefix() {
        return "chestempty.";
    }
}
