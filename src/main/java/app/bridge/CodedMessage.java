/*
 * Holds an integer code and a variable-length argument array, exposed as public fields and through
 * getters.
 */
package app.bridge;

public class CodedMessage {
    public int code;
    public Object[] args;

    public CodedMessage(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }
}
