package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Level-wide object definitions. Loaded at level start (in LevelData::load)
 * and kept only while the level is being loaded.
 */
public final class ObjectTable {

    /** Object template buffer. */
    private static Vector objects = new Vector();

    /** 
     * Releases object definitions table, clear it.
     */        
    static void clear() {
        // The table is static, so one set of definitions is shared by every caller and lives until
        // the next clear.
        objects.removeAllElements();
    }  
 
    /**
     * Find object by its ID.
     * @param  id object ID
     * @return reference to object, null for an unknown ID
     */    
    static LevelConfig get(int id) {
        // An ID is the position in the list: the n-th definition read from the stream gets ID n.
        if (id < 0 || id >= objects.size()) {
            return null;
        } else {
            return (LevelConfig)objects.elementAt(id);
        }
    }  
 

    /**
     * Load object definitions from stream
     * @param  is input stream
     * @return 1 on success
     * @throws java.io.IOException
     */    
    public static int load(DataInputStream is) throws IOException {
        
        /* Build objects array. */
        int id = 0;
        // Record layout: path string, label string, then the fixed fields. Strings are an int
        // length followed by one byte per char.
        int objectCount = is.readInt();
        System.out.println("TmpObjects = " + objectCount);
        for (; id < objectCount; ++id) {
            /* Filling out object parameters. */
            int len = 0;
            
            /* Path. */
            String path = "";
            // A length of zero or less reads no bytes and yields an empty string. Each byte is
            // cast straight to a char without charset decoding.
            if ((len = is.readInt()) > 0) {
                char[] str = new char[len];
                for (int i=0; i<len; ++i) {
                    str[i]= (char)is.readByte();
                }
                path = new String(str);
            } else {
                path = new String("");
            }
            
            /* Label. */
            String label = "";
            if ((len = is.readInt()) > 0) {
                char[] str = new char[len];
                for (int i=0; i<len; ++i) {
                    str[i]= (char)is.readByte();
                }
                label = new String(str);
            } else {
                label = new String("");
            }
            
            LevelConfig obj = new LevelConfig();
            obj.path = new String(path);
            // The label becomes the second image name of every prop built from this definition.
            obj.alternatePath = new String(label);
            obj.width = is.readInt();
            obj.height = is.readInt();
            // flip is a single byte. Every other fixed field is four bytes, so after the two
            // strings each record takes 49 bytes.
            obj.flip = is.readByte();
            obj.frameCount = is.readInt();
            obj.columns = is.readInt();
            obj.rows = is.readInt();
            obj.frameDuration = is.readInt();
            obj.frameOffset = is.readInt();
            obj.randomPhase = is.readInt();
            obj.speed = is.readFloat();
            obj.trigger = is.readInt();
            obj.loopMode = is.readInt();
            // This value is unused but must still be read so the next record starts at the right
            // byte.
            is.readInt(); // reserved
            
            // Records are appended in read order, which keeps each index equal to the ID used by
            // get.
            objects.addElement(obj);
        }

        return 1;
    }

}
