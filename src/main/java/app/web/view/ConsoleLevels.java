/*
 * Holds the nested Level enum of five console levels, from TIP to DEBUG.
 */
package app.web.view;

public interface ConsoleLevels {

    public enum Level {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG;

        Level() {
        }
    }


}
