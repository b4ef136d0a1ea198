package dormerix.gameplay;

import dormerix.graphics.Draw;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureCache;

// Central sprite-drawing dispatcher.
public final class Renderer {

    // Screen offset added to every drawn position.
    public static float offsetX = 0.0F;
    /**
     * Screen pixels, added after board coordinates are multiplied by the screen scale.
     */
    public static float offsetY = 0.0F;

    // Load the background and combo panel images.
    public static void loadCommonImages() {
        // Only the cache entries matter here; the returned textures are not kept.
        TextureCache.getTexture("/gameplay/bg.png");
        TextureCache.getTexture("/menu/combo.png");
    }

    // Clear the whole screen.
    public static void clearScreen() {
        Draw.clearRect(dormerix.core.GameState.screenWidth, dormerix.core.GameState.screenHeight);
    }

    // Paint the current frame of a hit/combo effect at (x, y) in board units,
    // scaled by the screen scale and shifted by the draw offset.
    public static void drawHit(HitEffects hit, float x, float y) {
        // hit.frame is kept below the row length by HitEffects.update.
        Texture frame = HitEffects.images[hit.kind][hit.frame];
        if (frame == null) {
            return;
        }
        // Adding 0.5 rounds non-negative values to the nearest pixel. With x 10.3 and scale 1.5:
        // 15.45 + 0.5 gives 15. The offset is truncated separately.
        int px = (int)(0.5f + x * GameState.screenScale) + (int)offsetX;
        int py = (int)(0.5f + y * GameState.screenScale) + (int)offsetY;
        Draw.drawTextureCentered(frame, px, py);
    }

    // Paint a point popup, moved up and left by its scaled 96-unit half size.
    public static void drawPoint(PointPopup popup) {
        Texture frame = PointPopup.images[popup.frame];
        if (frame == null) {
            return;
        }
        float imgHalf = 96.0f * popup.scale;
        float s = 1.0f * GameState.screenScale;
        float px = popup.x;
        float py = popup.y;
        // With popup.x 20, scale 1 and screen scale 2: sx = offsetX + (20 - 96) * 2 = offsetX -
        // 152.
        float sx = offsetX + (px - imgHalf) * s;
        float sy = offsetY + (py - imgHalf) * s;
        Draw.drawScaledRegion(frame, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    // Paint the ground of the board cell centred on (x, y).
    public static void drawGround(float x, float y) {
        float s = 1.0f * GameState.screenScale;
        // x and y are cell centres in board units; subtracting half a cell gives the top-left.
        // With boardX 100, x 32 and cellSize 64, px is 100.
        float px = Board.boardX + x - Board.cellSize * 0.5f;
        float py = Board.boardY + y - Board.cellSize * 0.5f;
        Draw.drawScaledRegion(Board.groundImage, offsetX + px * s, offsetY + py * s, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    // Paint the cursor marker centred on (x, y); the image depends on |GameState.bonusReady|.
    public static void drawMarker(float x, float y) {
        float s = 1.0f * GameState.screenScale;
        float px = Board.boardX + x - Board.cellSize * 0.5f;
        float py = Board.boardY + y - Board.cellSize * 0.5f;
        // Only 0 selects markerImage; any other value selects marker2Image.
        if (GameState.bonusReady == 0) {
            Draw.drawScaledRegion(Board.markerImage, offsetX + px * s, offsetY + py * s, 0.0f, 0.0f, 1.0f, 1.0f);
        } else {
            Draw.drawScaledRegion(Board.marker2Image, offsetX + px * s, offsetY + py * s, 0.0f, 0.0f, 1.0f, 1.0f);
        }
    }

    // Paint the selected-tile ring centred on (x, y), placed like the ground.
    public static void drawHighlight(float x, float y) {
        float s = 1.0f * GameState.screenScale;
        float px = Board.boardX + x - Board.cellSize * 0.5f;
        float py = Board.boardY + y - Board.cellSize * 0.5f;
        Draw.drawScaledRegion(Board.selectImage, offsetX + px * s, offsetY + py * s, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    // Paint one board jewel at its column and current fall position. While the
    // shine animation runs, the jewel's animation frame is used instead of
    // frame 0. The frame is advanced here, and the shine is switched on or off
    // depending on the game mode's timer.
    public static void drawJewel(Jewel jewel) {
        float s = 1.0f * GameState.screenScale;
        if (!jewel.visible || !Jewel.animating) {
            // Static jewel: base frame 0.
            Draw.drawScaledRegion(Jewel.frames[jewel.type][0],
                    offsetX + (Board.boardX + jewel.gridX - Board.cellSize * 0.5f) * s,
                    offsetY + (Board.boardY + jewel.fallY - Board.cellSize * 0.5f) * s,
                    0.0f, 0.0f, 1.0f, 1.0f);
        } else {
            // Shining jewel: current animation frame.
            Draw.drawScaledRegion(Jewel.frames[jewel.type][jewel.frameIndex],
                    offsetX + (Board.boardX + jewel.gridX - Board.cellSize * 0.5f) * s,
                    offsetY + (Board.boardY + jewel.fallY - Board.cellSize * 0.5f) * s,
                    0.0f, 0.0f, 1.0f, 1.0f);
        }
        // advance the shine animation once per drawn jewel
        jewel.frameIndex++;
        // Jewel.animating is static and shared by every jewel. One jewel wrapping its frame can
        // stop the shine for all of them.
        if (GameState.gameMode == 2) {
            // Start/stop shining by the score timer against 2000.
            if (jewel.frameIndex >= Jewel.frameCount) {
                jewel.frameIndex = 0;
                // Shining stops only at a frame wrap, so a cycle always completes. It restarts on
                // any draw while the timer is below 2000.
                if (Jewel.animating && Score.timer > 2000) {
                    Jewel.animating = false;
                }
            } else if (Score.timer < 2000) {
                Jewel.animating = true;
            }
        } else if (GameState.gameMode == 1) {
            // Start/stop shining by timeSeconds - timeLeftMs/1000 against 2.
            if (jewel.frameIndex >= Jewel.frameCount) {
                jewel.frameIndex = 0;
                // timeLeftMs / 1000 truncates. With timeSeconds 60 and timeLeftMs 58500 the value
                // is 2, so neither test fires and the flag keeps its state.
                if (Jewel.animating && GameState.timeSeconds - GameState.timeLeftMs / 1000 > 2) {
                    Jewel.animating = false;
                }
            } else if (GameState.timeSeconds - GameState.timeLeftMs / 1000 < 2) {
                Jewel.animating = true;
            }
        }
    }

    // Paint frame 0 of a jewel at its rotated screen position.
    public static void drawRotatingJewel(Jewel jewel) {
        float s = 1.0f * GameState.screenScale;
        Draw.drawScaledRegion(Jewel.frames[jewel.type][0],
                offsetX + (Board.boardX + jewel.screenX - Board.cellSize * 0.5f) * s,
                offsetY + (Board.boardY + jewel.screenY - Board.cellSize * 0.5f) * s,
                0.0f, 0.0f, 1.0f, 1.0f);
    }

    // Paint a prop at its position, skipping it when it lies off screen.
    // |flip| selects the flip: 1 = X, 2 = Y, 3 = both. Animated props
    // (frameCount > 1) draw the current frame's cell of their sheet.
    public static void drawSprite(Prop sprite) {
        // Each prop holds one image per bonusReady state; a null image is skipped.
        Texture image = sprite.images[GameState.bonusReady];
        if (image == null) {
            return;
        }
        float s = 1.0f * GameState.screenScale;
        float px = sprite.x;
        float py = sprite.y;

        // Off-screen culling against the screen bounds.
        if (offsetX + px * s > dormerix.core.GameState.screenWidth) {
            return;
        }
        if (offsetX + (px + sprite.width) * s < 0.0f) {
            return;
        }
        if (offsetY + py * s > dormerix.core.GameState.screenHeight) {
            return;
        }
        if (offsetY + (py + sprite.height) * s < 0.0f) {
            return;
        }

        // Flip values other than 1, 2 and 3 draw unflipped. Flipping swaps texture coordinates, so
        // u from 1 to 0 mirrors horizontally.
        if (sprite.frameCount <= 1) {
            // flip X
            if (sprite.flip == 1) {
                Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s,
                        1.0f, 0.0f, 0.0f, 1.0f);
                return;
            }
            // flip Y
            if (sprite.flip == 2) {
                Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s,
                        0.0f, 1.0f, 1.0f, 0.0f);
                return;
            }
            // flip X AND Y
            if (sprite.flip == 3) {
                Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s,
                        1.0f, 1.0f, 0.0f, 0.0f);
            } else {
                // flip nothing
                Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s,
                        0.0f, 0.0f, 1.0f, 1.0f);
            }
            return;
        }

        // Animated prop: the frame's UV sub-rect (|frame %columns, frame /columns|).
        float u0 = 0.0f, v0 = 0.0f, u1 = 1.0f, v1 = 1.0f;
        if (sprite.frameCount > 1) {
            // Frames run row by row. With 4 columns, 2 rows and frame 6: col 2 and row 1, so u
            // covers 0.5–0.75 and v covers 0.5–1.0.
            int col = sprite.frame % sprite.columns;
            int row = sprite.frame / sprite.columns;
            u0 = (float) col / sprite.columns;
            v0 = (float) row / sprite.rows;
            u1 = u0 + 1.0f / sprite.columns;
            v1 = v0 + 1.0f / sprite.rows;
        }
        if (sprite.flip == 1) {
            Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s, u1, v0, u0, v1); // flip X
        } else if (sprite.flip == 2) {
            Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s, u0, v1, u1, v0); // flip Y
        } else if (sprite.flip == 3) {
            Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s, u1, v1, u0, v0); // flip XY
        } else {
            // flip nothing (animated)
            Draw.drawScaledRegion(image, offsetX + px * s, offsetY + py * s, u0, v0, u1, v1);
        }
    }
}
