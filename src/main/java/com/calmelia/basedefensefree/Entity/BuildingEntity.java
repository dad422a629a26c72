/*
 * Represents a city building drawn as two overlaid parts, a base and a glass layer, that share the
 * entity's position and scale. Day changes fade the two parts' colors through pooled
 * ChangeColorEffects. Missile hits lower HP, swap in damaged images and sink the building; repair
 * and reset raise it back. createCollision reads the base part's size, so the images must be set
 * first. While damaged and hit since dawn, the building spawns fires at dusk and at night.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Effects.ChangeColorEffect;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor16;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Physics.CircleCollision;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.GameLogic;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;
import com.calmelia.basedefensefree.World.World;

public class BuildingEntity extends Entity {
    public UIObject baseBuilding = new UIObject();
    public UIObject glassBuilding = new UIObject();
    public World.DayCode dayCode;
    /**
     * Target tints: base parts fade to day or night, and glass parts fade to dusk or back to the
     * dark colorToUse.
     */
    private PixelColor day;
    private PixelColor dusk;
    private PixelColor night;
    private PixelColor colorToUse = new PixelColor16();
    /**
     * Set by a damaging hit and cleared at dawn, so fires start again only after a fresh hit.
     */
    private boolean justDamaged;

    /**
     * Vertical drop for each lost HP and rise for each repaired HP, so a building sinks lower with
     * every hit.
     */
    public int damagePosition = 20;
    public float initialYPos;

    private float fireWidthArea;
    private float fireHeightArea;


    private int HP;

    /**
     * Remaining hits; update, drawing and collision handling all stop once this reaches zero.
     */
    private int workingHP;

    public BuildingEntity() {
        day = new PixelColor16(1.0f, 1.0f, 1.0f, 1.0f);
        dusk = new PixelColor16(0.99f, 0.539f, 0.402f, 1.0f);
        // Dusk starts from an orange tone with entries 2 and 3 set to the night tone, then is
        // scaled by 1.3; night is the same bluish tone scaled by 1.8.
        dusk.setColor(2, 0.1132f, 0.1132f, 0.21875f, 1.0f);
        dusk.setColor(3, 0.1132f, 0.1132f, 0.21875f, 1.0f);
        dusk.mult(1.3f);
        night = new PixelColor16(0.1132f, 0.1132f, 0.21875f, 1.0f);
        night.mult(1.8f);
        colorToUse.setColor(0.10f, 0.10f, 0.10f, 1.0f);
        baseBuilding.color.setColor(day);
        glassBuilding.color.setColor(colorToUse);
    }

    public void setDayCode(World.DayCode code, long time) {
        // Recomputed on each day change from the current scaled base size: fires fall within 75%
        // of the half width on either side and near 72% of the half height above the center.
        fireWidthArea = 0.75f * baseBuilding.getScaledHalfWidth();
        fireHeightArea = 0.72f * baseBuilding.getScaledHalfHeight();
        // At dawn the base fades to day over time, and the glass fades to dark 1000 ms more
        // slowly. Clearing justDamaged stops a damaged building from burning again the next night
        // unless it is hit.
        if (code == World.DayCode.Dawn) {
            ChangeColorEffect baseDayEffect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
            baseDayEffect.setTimeToFinish(time);
            baseDayEffect.setColor(day);
            baseBuilding.addEffect(baseDayEffect);
            ChangeColorEffect glassDayEffect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
            // colorToUse is restored before being passed, since the effect is handed this shared
            // object.
            colorToUse.setColor(0.10f, 0.10f, 0.10f, 1.0f);
            glassDayEffect.setTimeToFinish(1000 + time);
            glassDayEffect.setColor(colorToUse);
            glassBuilding.addEffect(glassDayEffect);
            justDamaged = false;
        } else if (code == World.DayCode.Dusk) {
            ChangeColorEffect baseNightEffect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
            baseNightEffect.setTimeToFinish(time);
            baseNightEffect.setColor(night);
            baseBuilding.addEffect(baseNightEffect);

            ChangeColorEffect glassDuskEffect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
            glassDuskEffect.setTimeToFinish(time);
            glassDuskEffect.setColor(dusk);
            glassBuilding.addEffect(glassDuskEffect);
        }
    }
    //We need to support two types of images, normal and damaged,
    // since a building shows the damaged (broken) images after a collision.
    DrawableImage normalBase;
    DrawableImage normalGlass;
    DrawableImage damagedBase;
    DrawableImage damagedGlass;

    /**
     * Normal images are applied at once; damaged ones are only stored here and swapped in by
     * collidedBy.
     */
    public void setNormalImages(DrawableImage baseImage, DrawableImage glassImage) {
        normalBase = baseImage;
        normalGlass = glassImage;
        baseBuilding.setImage(normalBase);
        glassBuilding.setImage(normalGlass);
    }

    public void setDamageImages(DrawableImage baseImage, DrawableImage glassImage) {
        damagedBase = baseImage;
        damagedGlass = glassImage;
    }


    /**
     * Base, glass and entity scales are all set together, so collision and fire placement match
     * the drawn size.
     */
    public void setImageScale(float scale) {
        baseBuilding.imageScale.setBaseValue(scale);
        glassBuilding.imageScale.setBaseValue(scale);
        imageScale.setBaseValue(scale);
        entityScale.setBaseValue(scale);
    }


    public void createCollision() {

        CircleCollision body;
        // Buildings are represented as 3 stacked circles, offset from the
        // position, that cover the majority of the image.

        body = ObjectRegistry.superPool.get(CircleCollision.class);
        // Circle centers lie at halfHeight minus one, two and three half widths, each with radius
        // halfWidth. For a half width of 20 and a half height of 60, the centers are at 40, 20 and
        // 0, covering -20 to 60 above the position.
        body.init(this, 0.f, baseBuilding.getHalfHeight() - baseBuilding.getHalfWidth(), baseBuilding.getHalfWidth());
        collisionManager.add(body);

        body = ObjectRegistry.superPool.get(CircleCollision.class);
        body.init(this, 0.f, baseBuilding.getHalfHeight() - 2.0f * (baseBuilding.getHalfWidth()), baseBuilding.getHalfWidth());
        collisionManager.add(body);

        body = ObjectRegistry.superPool.get(CircleCollision.class);
        body.init(this, 0.f, baseBuilding.getHalfHeight() - 3.0f * (baseBuilding.getHalfWidth()), baseBuilding.getHalfWidth());
        collisionManager.add(body);
    }

    @Override
    public void setPosition(float newX, float newY) {
        super.setPosition(newX, newY);
        // Both parts follow the entity, so every sink or raise through setPosition moves the whole
        // building.
        baseBuilding.setPosition(newX, newY);
        glassBuilding.setPosition(newX, newY);
    }

    @Override
    public void update() {
        if (workingHP > 0) {
            super.update();
            baseBuilding.update();
            glassBuilding.update();
            if (ObjectRegistry.timeSystem.timer200.isTimeUp()) {
                // On each 200 ms tick, a damaged building at dusk or night that was hit since dawn
                // spawns one fire. The fire sits at a random x within the fire width, up to 10
                // below the fire height.
                if (workingHP < HP &&
                        (GameInfo.world.dayCode == World.DayCode.Dusk || GameInfo.world.dayCode == World.DayCode.Night) && justDamaged) {
                    SuperSpawner.fireSpawner.spawnFire(position.X + Utility.getRandomFloat(-fireWidthArea, fireWidthArea),
                            position.Y + fireHeightArea - Utility.getRandomFloat(0, 10), 2);
                }
            }
        }
    }

    @Override
    public void scheduleForDraw() {
        if (workingHP > 0) {
            baseBuilding.scheduleForDraw();
            glassBuilding.scheduleForDraw();
        }
    }

    @Override
    public void collidedBy(Entity entity, byte type) {
        if (workingHP > 0) {
            if (entity != null) {
                // The colliding entity is removed from the manager before either branch runs, so a
                // missile causes at most one hit.
                ObjectRegistry.entityManager.remove(entity);
                // The cast assumes every colliding entity is a MissileEntity. A nuke returns
                // early here; explodeNuke then hits every city, this one included, once.
                if (((MissileEntity) entity).isNuke) {
                    ((MissileEntity) entity).explodeNuke();
                    return;
                } else {
                    ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.explosion2), false);
                    SuperSpawner.sparkSpawner.novaSparkOnScreen(entity.position, 10);
                }
            }
            // Damage applies only once damaged images are set, and also when entity is null. Each
            // hit decrements the counters and workingHP, swaps the images, sinks the building and
            // vibrates for 200 ms.
            if (damagedBase != null) {
                GameLogic.citiesHit++;
                --GameInfo.CurrentCities;
                workingHP--;
                baseBuilding.setImage(damagedBase);
                glassBuilding.setImage(damagedGlass);
                setPosition(position.X, position.Y - damagePosition);
                justDamaged = true;
                ObjectRegistry.vibrationSystem.vibrate(200);
            }
        }
    }

    /**
     * Raises the building one damagePosition for each restored point. Normal images return only at
     * full HP: with HP 3 and two hits, one repair leaves workingHP at 2 and the damaged images
     * showing.
     */
    public void repair() {
        if (workingHP < HP) {
            workingHP++;
            setPosition(position.X, position.Y + damagePosition);
            if (HP == workingHP) {
                baseBuilding.setImage(normalBase);
                glassBuilding.setImage(normalGlass);
            }
        }
    }

    public boolean isDamaged() {
        // True for any lost HP, including a building at zero that no longer draws.
        return HP != workingHP;
    }

    public void setHP(int bHP) {
        HP = bHP;
        workingHP = HP;
    }

    public int getCurrentHP() {
        return workingHP;
    }


    @Override
    public void reset() {
        // Undoes all drops in one move: with HP 3, workingHP 1 and a damagePosition of 20, the
        // building rises 40. It must run before workingHP is restored.
        setPosition(position.X, position.Y + (HP - workingHP) * damagePosition);
        workingHP = HP;
        baseBuilding.setImage(normalBase);
        glassBuilding.setImage(normalGlass);
    }


}
