package net.cylalix.app.eyu.ui;

/** The kinds of account; toString() is the code stored as JyUser.usertype. */
public enum UserType {
    STUDENT("0"), TEACHER("1"), PARENT("2"), EDUCATOR("3"), VISITOR("4"), PVISITOR("5");

    private final String code;

    UserType(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
