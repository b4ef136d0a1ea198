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
        entries = new Vector();
    }

    /**
     * Removes all props.
     */
    public final void clear() {
        entries.removeAllElements();
    }

    /**
     * Updates all props.
     */
    public final void update() {
        
        int N = entries.size();
            
        for (int i = 0; i < N; ++i) {    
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
        
        entries.removeAllElements();
        
        int cntEntries = is.readInt();
        
        for (int i=0; i<cntEntries; i++) {
            
            byte nType = is.readByte(); 
            LevelConfig objConfig = ObjectTable.get(nType);
            
            if (objConfig == null) {
                System.out.println("ERROR: Bad object ID (" + nType + ")");
                is.skipBytes(8); // the entry's position
                continue;
            }
            
            String path = new String(objConfig.path);        
            Prop spr = new Prop();
                        
            /* Use object template. */
            spr.x = is.readInt();
            spr.y = is.readInt();
            
            spr.imageNames = new String[2];
            spr.imageNames[0] = objConfig.path;
            spr.imageNames[1] = objConfig.alternatePath;
                    
            spr.width = objConfig.width;
            spr.height = objConfig.height;
            spr.flip = objConfig.flip;
            spr.frameCount = objConfig.frameCount;
            spr.columns = objConfig.columns;
            spr.rows = objConfig.rows;
            spr.frameDuration = objConfig.frameDuration;
            spr.frameOffset = objConfig.frameOffset;
            spr.phase = 0;
            if (objConfig.randomPhase > 0) {
                spr.phase = Utils.randomInt(spr.frameCount);
            }
            spr.speed = objConfig.speed;
            spr.trigger = objConfig.trigger;
            spr.loopMode = objConfig.loopMode;            

            spr.images = new Texture[2];

            String path0 = new StringBuffer("/gameplay/").append(spr.imageNames[0]).toString();
            spr.images[0] = TextureCache.getTexture(path0);

            String path1 = new StringBuffer("/gameplay/").append(spr.imageNames[1]).toString();
            spr.images[1] = TextureCache.getTexture(path1);
                    
            if (spr.flip != 0) {
                if ((spr.flip == 1)) {
                    spr.flip = 2;
                } else if ((spr.flip == 2)) {
                    spr.flip = 1;
                } else {
                    spr.flip = 3;
                }
            } else {
                spr.flip = 0;
            }
        
        
            spr.timer  = Utils.randomInt() % 1000;

            
            int width = 0;
            int height = 0;
            
            if (spr.images[0] != null)  {
                width = spr.images[0].getWidth();
                height = spr.images[0].getHeight();
            } else if (spr.images[1] != null) {
                width = spr.images[1].getWidth();
                height = spr.images[1].getHeight();
            }
                        
            // Bus stop props get no extra setup.
            if (spr.imageNames[0].equalsIgnoreCase("bus_stop_1.png") 
                    || spr.imageNames[1].equalsIgnoreCase("bus_stop_1.png") 
                    || spr.imageNames[0].equalsIgnoreCase("bus_stop_1_s.png") 
                    || spr.imageNames[1].equalsIgnoreCase("bus_stop_1_s.png")
                    ){
            }
        
            if (spr.imageNames[0].equalsIgnoreCase("bus_stop_2.png") 
                    || spr.imageNames[1].equalsIgnoreCase("bus_stop_2.png") 
                    || spr.imageNames[0].equalsIgnoreCase("bus_stop_2_s.png") 
                    || spr.imageNames[1].equalsIgnoreCase("bus_stop_2_s.png")
                    ){
            }

            if (spr.imageNames[0].equalsIgnoreCase("bus_stop_1_city.png") 
                    || spr.imageNames[1].equalsIgnoreCase("bus_stop_1_city.png")
                    ){
            }
        
            if (spr.imageNames[0].equalsIgnoreCase("bus_stop_2_city.png") 
                    || spr.imageNames[1].equalsIgnoreCase("bus_stop_2_city.png")
                    ){
            }            

            // add new prop
            entries.addElement(spr);
        }
    
        return 1;
    }
    
}
