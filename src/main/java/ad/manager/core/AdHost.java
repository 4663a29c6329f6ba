/*
 * Marker interface that adds nothing to ActivityAdHost and serves wherever that host type is
 * expected.
 */
package ad.manager.core;

public interface AdHost extends ActivityAdHost
{
}
