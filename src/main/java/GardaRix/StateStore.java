package GardaRix;

import java.util.Hashtable;

/**
 * What an operation keeps between the pages of one query.
 */
public class StateStore extends Hashtable<String, Object> {
}
