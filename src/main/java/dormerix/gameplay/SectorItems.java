/*
 * Builds the props of one part of a sector from a level stream and draws them each frame. Each
 * stream entry holds a one-byte object ID and an x/y position. The ID selects a template from
 * ObjectTable, so ObjectTable.load must have run first. LevelData loads it before the sectors and
 * clears it afterwards. Template fields are copied into a new Prop, and its two images are fetched
 * from TextureCache under "/gameplay/". update() then calls Prop.update on every entry, which
 * advances the prop and draws it.
 */
package dormerix.gameplay;

import dormerix.core.Utils;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Props of one part of a level sector. Instances are created during loading
 * (with LevelData) and then they exist in memory while the level is running.
 */
    
public final class SectorItems {
    
    /** Sprite list. */
    private Vector entries;
    
    
    /**
     * Ctor.
     */
    public SectorItems() {
        // Created empty in the constructor, so clear() and update() work before any load.
        entries = new Vector();
    }

    /**
     * Removes all props.
     */
    public final void clear() {
        // Only drops the Prop references; the textures they point to stay in TextureCache.
        entries.removeAllElements();
    }

    /**
     * Updates all props.
     */
    public final void update() {
        
        // The size is read once before the loop.
        int count = entries.size();
            
        for (int i = 0; i < count; ++i) {    
            // Entries hold nothing but Prop objects, so this cast always succeeds.
            Prop entry = (Prop)entries.elementAt(i);
            entry.update();
        }
    }
    
    /**
     * Parse sector data.
     * @param is input stream
     * @return 1 on success
     * @throws java.io.IOException
     */
    public final int load(DataInputStream is) throws IOException  {
        
        // Emptied first so that loading again replaces the props instead of appending to them.
        entries.removeAllElements();
        
        int entryCount = is.readInt();
        
        for (int i=0; i<entryCount; i++) {
            
            // readByte is signed, so stored IDs 128 to 255 arrive as negative values and
            // ObjectTable.get rejects them.
            byte objectId = is.readByte(); 
            LevelConfig objConfig = ObjectTable.get(objectId);
            
            // An unknown ID drops only this entry. The read position stays correct for the entries
            // that follow.
            if (objConfig == null) {
                System.out.println("ERROR: Bad object ID (" + objectId + ")");
                // Eight bytes are the two ints x and y that a valid entry would read next.
                is.skipBytes(8); // the entry's position
                continue;
            }
            
            Prop prop = new Prop();
                        
            /* Use object template. */
            prop.x = is.readInt();
            prop.y = is.readInt();
            
            prop.imageNames = new String[2];
            prop.imageNames[0] = objConfig.path;
            prop.imageNames[1] = objConfig.alternatePath;
                    
            prop.width = objConfig.width;
            prop.height = objConfig.height;
            prop.flip = objConfig.flip;
            prop.frameCount = objConfig.frameCount;
            prop.columns = objConfig.columns;
            prop.rows = objConfig.rows;
            prop.frameDuration = objConfig.frameDuration;
            prop.frameOffset = objConfig.frameOffset;
            prop.phase = 0;
            // A positive randomPhase gives the prop a phase from Utils.randomInt(frameCount).
            // Prop.update adds that phase to the looping frame index, so copies of one object need
            // not animate in step.
            if (objConfig.randomPhase > 0) {
                prop.phase = Utils.randomInt(prop.frameCount);
            }
            prop.speed = objConfig.speed;
            prop.trigger = objConfig.trigger;
            prop.loopMode = objConfig.loopMode;            

            prop.images = new Texture[2];

            prop.images[0] = TextureCache.getTexture(new StringBuffer("/gameplay/").append(prop.imageNames[0]).toString());

            prop.images[1] = TextureCache.getTexture(new StringBuffer("/gameplay/").append(prop.imageNames[1]).toString());
                    
            // Swaps flip values 1 and 2, sends any other nonzero value to 3, and keeps 0. For
            // example, a template flip of 1 becomes 2, and 5 becomes 3.
            if (prop.flip != 0) {
                if ((prop.flip == 1)) {
                    prop.flip = 2;
                } else if ((prop.flip == 2)) {
                    prop.flip = 1;
                } else {
                    prop.flip = 3;
                }
            } else {
                prop.flip = 0;
            }
        
        
            // Starts the free-running animation timer at a value taken modulo 1000. Props that
            // share a template then show different frames from the first update.
            prop.timer  = Utils.randomInt() % 1000;

            
            int width = 0;
            int height = 0;
            
            if (prop.images[0] != null)  {
                width = prop.images[0].getWidth();
                height = prop.images[0].getHeight();
            } else if (prop.images[1] != null) {
                width = prop.images[1].getWidth();
                height = prop.images[1].getHeight();
            }
                        
            // Bus stop props get no extra setup.
            if (prop.imageNames[0].equalsIgnoreCase("bus_stop_1.png") 
                    || prop.imageNames[1].equalsIgnoreCase("bus_stop_1.png") 
                    || prop.imageNames[0].equalsIgnoreCase("bus_stop_1_s.png") 
                    || prop.imageNames[1].equalsIgnoreCase("bus_stop_1_s.png")
                    ){
            }
        
            if (prop.imageNames[0].equalsIgnoreCase("bus_stop_2.png") 
                    || prop.imageNames[1].equalsIgnoreCase("bus_stop_2.png") 
                    || prop.imageNames[0].equalsIgnoreCase("bus_stop_2_s.png") 
                    || prop.imageNames[1].equalsIgnoreCase("bus_stop_2_s.png")
                    ){
            }

            if (prop.imageNames[0].equalsIgnoreCase("bus_stop_1_city.png") 
                    || prop.imageNames[1].equalsIgnoreCase("bus_stop_1_city.png")
                    ){
            }
        
            if (prop.imageNames[0].equalsIgnoreCase("bus_stop_2_city.png") 
                    || prop.imageNames[1].equalsIgnoreCase("bus_stop_2_city.png")
                    ){
            }            

            // add new prop
            entries.addElement(prop);
        }
    
        return 1;
    }
    
}
