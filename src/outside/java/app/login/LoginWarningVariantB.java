package app.login;

import common.Base;

/**
 * Has no members of its own; all behaviour comes from Base.
 */
public final class LoginWarningVariantB extends Base {
}
