package GardaRix;

import java.util.Hashtable;

public class StateStore extends Hashtable<String, Object> {
}
