/*
 * Immutable value holding a warning's index, title and message, with equality, hashing and text
 * form all derived from those three fields.
 */
package app.login;

public final class LoginWarningModel {
    public final int index;
    public final String title;
    public final String message;

    public LoginWarningModel(int n, String t, String message) {
        this.index = n;
        this.title = t;
        this.message = message;
    }

    /**
     * Compares field by field; title and message are dereferenced here and in hashCode, so both
     * must be non-null.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof LoginWarningModel)) return false;
        LoginWarningModel other = (LoginWarningModel) object;

        if (index != other.index) return false;
        if (!title.equals(other.title)) return false;
        if (!message.equals(other.message)) return false;
        return true;
    }

    /**
     * Combines the fields with the usual 31 multiplier, so models that are equal under equals get
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(index);
        result = 31 * result + title.hashCode();
        result = 31 * result + message.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "LoginWarningModel(index=" + index + ", title=" + title + ", message=" + message + ")";
    }
}
