/*
 * Empty abstract base class that gives subclasses no members.
 */
package app.web.view;

public abstract class AbstractHandler {
}
