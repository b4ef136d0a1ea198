package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Level data: object definitions and the sectors of level props.
 * Sectors are created during loading and then they exist in memory
 * while the level is running.
 */
public final class LevelData {
    
    /** Level sectors. */
    private Sector[] sectors;
    
	/**
     * Ctor.
     */
    public LevelData() {
        sectors = null; 
    }

	/**
     * Load level data: entities and object definitions.
     * @param  is input stream
     * @return 1 on success
     * @throws java.io.IOException 
     */
    public final int load(DataInputStream is) throws IOException {
        
        /* Drop prev level data if exist. */
        if (sectors != null) {
            // The drop loop assumes exactly 10 sectors, the same count the array is created with
            // below.
            for (int i = 0; i < 10; ++i) {
                if (sectors[i] != null) {
                    sectors[i].clear();
                    sectors[i] = null;
                }
            }
            sectors = null;
        }

        /* Load object definitions. */
        ObjectTable.clear();
        // Definitions must be in place before the sectors are read, because SectorItems.load
        // resolves each entry's object ID through ObjectTable.get.
        ObjectTable.load(is);
        
        /* Create sectors.*/
        sectors = new Sector[10];

        /* First sector is created here and replaced in the loop below. */
        sectors[0] = new Sector();
        
        // Sectors are read back to back in stream order, 0 to 9. Each one consumes its own item
        // count and entries.
        for (int i=0; i<10; ++i) {
            sectors[i] = new Sector();
            sectors[i].load(is);
        }
        
        /* Object definitions are not needed after loading. */
        ObjectTable.clear();
        
        return 1;
    }
	/**
     * Update dynamic level data: sectors. 
     */
    public final void update() {

        for (int i = 0; i <= 10-1; ++i) {
            // Callable only after load, since sectors stays null until then. Sector.update ignores
            // the 0 and uses 100 only for sectors with more than 100 items.
            sectors[ i ].update(0, 100);
        }
    }
}
