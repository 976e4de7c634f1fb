/*
 * Mutable position, velocity, fade and size state of one particle, read and written directly by
 * ParticleSystem.
 */
package com.app.free.studio.view;

public final class Particle {
    float x;
    float y;
    float speedX;
    float speedY;
    float alpha;
    float scale;
    float baseAlpha;
    float life;
    boolean fadingIn;

    public Particle(ParticleSystem system) {
    }
}
