package dormerix.gameplay;

import dormerix.graphics.Texture;

/**
 * Level prop: a positioned sprite that can move horizontally and be animated.
 * Props are loaded with LevelData and exist in memory while the level is running.
 */
public final class Prop {

    public float x;
    public int y;
    
    public int height;
    public int width;

    public int flip;

    public int frameCount = 1;
    public int columns = 1;
    public int rows = 1;
    public int frameDuration = 40;
    public int frameOffset = 0;
    public int phase = 0;

    public Texture[] images;    
    public String[] imageNames;    
    
    public int timer = 0;
    public int frame = 0;

    public int loopMode = 0;
    public float speed = 0.0f;

    public int trigger = -1;


    /** Elapsed time of the triggered animation [ ms ], -1 when idle. */
    private int elapsed = -1;

    public final void update() {
        
        if (this.speed != 0) {
            // speed is in pixels per second and frameDelta in milliseconds. For example, speed 50
            // and delta 40 give a step of 2.0.
            float step = this.speed * GameState.frameDelta / 1000.0f;
            this.x += step;
            
            // wrap around the screen edges
            if (step > 0 && this.x > 580) {
                // Moving right past 580, the prop re-enters fully off the left edge. Moving left,
                // it reappears at 580 once it is 100 pixels beyond its own width off-screen.
                this.x = -this.width;
            } else if (step < 0 && this.x < -this.width - 100) {
                this.x = 580;
            }
        }
        

        if (this.frameCount > 1) {
            if (trigger >= 0) {
                
                if (elapsed < 0) {
                    //animation idle...
                    frame = 0;
                } else {
                    //animation run...
                    elapsed += GameState.frameDelta;
                    // Example: 130 ms elapsed with a 40 ms frame duration gives frame 3.
                    // frameDuration must be non-zero whenever frameCount > 1.
                    frame = elapsed / frameDuration;    
                    if (frame >= frameCount) {
                        //animation complete
                        if(loopMode==0) {
                            //animation reset
                            elapsed = -1;
                            frame = 0;
                        } else {
                            //hold the animation's last frame
                            frame = frameCount-1;
                        }
                    }
                }
                
            } else {
                
                timer += GameState.frameDelta;
                frame = timer / frameDuration;
                frame += phase; //phase offset
                // Looping cycles over frameCount + frameOffset slots, and slots from frameCount
                // upward are a hidden gap. With 4 frames, offset 2, phase 1 and timer/duration 4,
                // the result is (4+1)%6 = 5, so nothing is drawn.
                frame %= (frameCount + frameOffset);
                
                if (frame >= frameCount) {
                    return;
                }
            }
        }
        
        // Static props and triggered animations are always drawn. Only the looping gap skips
        // drawing.
        Renderer.drawSprite(this);
    }
}
