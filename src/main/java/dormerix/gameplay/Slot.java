package dormerix.gameplay;

// Holds a single index; -1 when unset.
final class Slot {

    /**
     * -1 is not a valid array index; check it before indexing.
     */
    public int index = -1;
}
