/*
 * Runs a sprite particle effect. init loads one bitmap, scales it to the screen density and fills
 * the particles array through resetParticle. drawParticles then draws, fades and moves each
 * particle every frame, and respawns in place any particle whose drawn position touches or crosses
 * a screen edge. The bitmap, the screen size and the random generator are shared by all particles,
 * and recycleBitmap frees the bitmap.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.Random;

public class ParticleSystem {
    private int particleLimit = 20;
    private Bitmap bitmap;
    private int particleCount = 20 * 4;
    private Random random = new Random();
    private Particle[] particles;
    private int maxSpeedX = 3;
    private int maxSpeedY = 3;
    private int screenWidth;
    private int screenHeight;
    private int bitmapOffsetX;
    private int bitmapOffsetY;

    public ParticleSystem(Context context, int particles) {
        this.particleCount = 20;
        // The array must exist before init runs, because resetParticle stores each new particle
        // into it.
        this.particles = new Particle[particleCount];
        init(context);
    }

    /**
     * initialize
     */
    private void init(Context context) {
        try {
            // Exposed through getParticleLimit: 20 on low-end devices, otherwise 30.
            particleLimit = LockScreenPrefs.isLowEndDevice(context) ? 20 : 30;

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            float scaleFactor;
            // Scale the sprite to the density; at xhdpi a 40x40 source becomes 80x80, and any
            // density not listed keeps 1.0.
            switch (dm.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    scaleFactor = 0.75F;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    scaleFactor = 1.0F;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    scaleFactor = 1.5F;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    scaleFactor = 2.0F;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    scaleFactor = 3.0F;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    scaleFactor = 4.0F;
                    break;
                default:
                    scaleFactor = 1.0F;
                    break;
            }

            final Bitmap source = LockScreenPrefs.loadBitmap(context, "text.dat");
            if (scaleFactor != 1.0F) {
                bitmap = Bitmap.createScaledBitmap(source,
                        (int) (source.getWidth() * scaleFactor),
                        (int) (source.getHeight() * scaleFactor), false);
            } else {
                bitmap = source;
            }
            // createScaledBitmap returns the source itself when the size is unchanged, so the
            // source is recycled only when a separate copy was made.
            if (bitmap != source) {
                source.recycle();
            }

            screenWidth = LockScreenPrefs.getScreenWidth(context);
            screenHeight = LockScreenPrefs.getScreenHeight(context);

            // Negative half size, so drawing at this offset centres the sprite on the translated
            // origin; an 80-pixel-wide sprite gets -40.
            bitmapOffsetX = -bitmap.getWidth() / 2;
            bitmapOffsetY = -bitmap.getHeight() / 2;

            for (int i = 0; i < particleCount; i++) {
                random.nextInt(maxSpeedX);
                random.nextInt(maxSpeedY);
                resetParticle(i, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getParticleLimit() {
        return particleLimit;
    }

    /**
     * Draws that system's particles onto the canvas
     */
    public void drawParticles(Canvas canvas, boolean animate, Paint paint) {
        Particle p;
        try {
            for (int i = 0; i < this.particleCount; i++) {
                p = this.particles[i];
                // The position is read before the move, so the bounds check below tests where the
                // particle was drawn in this frame.
                float x = p.x;
                float y = p.y;

                canvas.save();
                // Clamp alpha to [0.1, 1] and reverse the fade at either end; at 0.02 per frame,
                // going from 1.0 down to 0.1 takes about 45 frames.
                if (p.alpha >= 1) {
                    p.alpha = 1f;
                    p.fadingIn = false;
                } else if (p.alpha < 0.1f) {
                    p.alpha = 0.1f;
                    p.fadingIn = true;
                }
                canvas.translate(x, y);

                // The two scales multiply, so the drawn size is alpha times scale: alpha 0.5 with
                // scale 0.8 gives 0.4, and the paint alpha below gives 127.
                canvas.scale(p.alpha, p.alpha);
                canvas.scale(p.scale, p.scale);

                paint.setAlpha((int) (p.alpha * 255));
                
                canvas.drawBitmap(bitmap, bitmapOffsetX, bitmapOffsetY, paint);

                // Restoring undoes this particle's translate and scales before the next particle
                // is drawn.
                canvas.restore();

                // With animate false, particles are drawn but neither fade nor move.
                if (animate) {
                    if (p.fadingIn) {
                        p.alpha += 0.02f;
                    } else {
                        p.alpha -= 0.02f;
                    }
                    p.life -= 0.001f;
                    p.x += p.speedX;
                    p.y += p.speedY;

                }

                // A position on or past any edge, including exactly 0, triggers a respawn that
                // reuses the same Particle object.
                if ((y <= 0) || (x >= screenWidth) || (y >= screenHeight) || (x <= 0)) {
                    random.nextInt(maxSpeedX);
                    random.nextInt(maxSpeedY);
                    resetParticle(i, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleBitmap() {
        try {
            // The check and the nulling make repeated calls do nothing rather than recycle twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reinitializes the particle at the given index,
     * creating a new one if requested. */
    public void resetParticle(int index, final boolean create) {
        Particle p;
        // With create false, the slot must already hold a particle, as it does after init.
        if (create) {
            p = new Particle(this);
        } else {
            p = this.particles[index];
        }
        // nextFloat returns a value in [0, 1), so only the lower clamp can apply and baseAlpha
        // ends in [0.1, 1).
        p.baseAlpha = this.random.nextFloat();
        if (p.baseAlpha < 0.1f) {
            p.baseAlpha = 0.1f;
        } else if (p.baseAlpha > 1.0f) {
            p.baseAlpha = 1.0f;
        }
        p.life = this.random.nextFloat();
        if (p.life < 0.3f) {
            p.life = 0.3f;
        }
        p.alpha = p.baseAlpha;
        p.scale = this.random.nextFloat();
        if (p.scale < 0.7f) {
            p.scale = 0.7f;
        }

        p.fadingIn = true;
        // Even values change sign: speedX starts at 1..3 and becomes 1, -2 or 3, and speedY starts
        // at 0, -1 or -2 and becomes 0, -1 or 2.
        p.speedX = (random.nextInt(maxSpeedX) + 1);
        p.speedY = -random.nextInt(maxSpeedY);
        if (p.speedX % 2 == 0) {
            p.speedX = -p.speedX;
        }
        if (p.speedY % 2 == 0) {
            p.speedY = -p.speedY;
        }
        // Respawns anywhere on screen; nextInt throws unless the screen width and height are
        // positive.
        p.x = this.random.nextInt(screenWidth);
        this.random.nextInt(155);
        p.y = this.random.nextInt(screenHeight);
        this.particles[index] = p;
    }
}
