package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Level sector: a list of prop groups. Sector instances are created during loading
 * (with LevelData) and then they exist in memory while the level is running.
 */
    
public final class Sector {
    
    /** Reference to list of items. */
    private SectorItems[] items;
    
    /** Number of items in sector. */
    private int count;
    
    
    /**
     * Ctor.
     */
    public Sector() {
        items = null;
        count = 0;
    }
    
    /**
     * Cleanup.
     */
    public final void clear() {
        if (items != null) {
            for (int i=0; i<count; ++i) {
                if (items[i] != null) {
                    items[i].clear();
                    items[i] = null;
                }
            }
            items = null;
        }
        count = 0;
    }
    
    /**
     * Update sector state, that is basically update its items.
     * @param  start start item (unused)
     * @param  end end item (inclusive)
     */
    public final void update(int start, int end) {
        // With 100 items or fewer, every item is updated regardless of end. Above 100, items
        // 0..end are updated. start is never used, so updating always begins at item 0.
        end = (100 >= count) ? (count - 1) : end;
        for (int i = 0; i <= end; ++i) {
            // items is null until load runs, so update must not be called before load.
            items[i].update();
        }
    }
    
    /**
     * Parse sector data.
     * @param  is input stream
     * @return 1 on success
     * @throws java.io.IOException
     */
    public final int load(DataInputStream is) throws IOException {
    	// Clearing first means a reload drops the previous items instead of mixing them with the
    	// new ones.
    	clear();

        count = is.readInt();

        // The size comes straight from the stream. A negative count makes the array allocation
        // throw.
        items = new SectorItems[count];
        for (int i = 0; i < count; ++i) {
            items[i] = new SectorItems();
            items[i].load(is);
        }
        return 1;
    }    
            
    
}
