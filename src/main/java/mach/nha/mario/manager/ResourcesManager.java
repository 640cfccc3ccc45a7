/*
 * Loads, holds and releases the game's shared textures, fonts, sounds and music, and keeps the
 * player's saved progress and audio settings, all on one eagerly created singleton that scenes
 * reach through getInstance. prepareManager must run first, because every loader dereferences the
 * activity or engine it stores. loadMenuResources is the main entry point: it reads preferences,
 * then creates fonts, menu graphics, audio, level graphics and dialog graphics. loadGameResources
 * later builds the in-game atlases once and swaps the level background on every call. Loaders
 * share the texture factory's static asset base path, so each resolves file names against whatever
 * path was set last.
 */
package mach.nha.mario.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;

import java.io.IOException;
import java.util.Iterator;

import mach.nha.mario.GameActivity;
import mach.nha.mario.scene.DialogScene;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
    /**
     * Created when the class loads, so it exists before prepareManager; until then, and until the
     * loaders run, every reference field below is null.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    /**
     * Set only by prepareManager; loaders, audio setters and unload methods all dereference these,
     * so calling them earlier fails with a NullPointerException.
     */
    public GameActivity activity;
    public BoundCamera camera;
    public Engine engine;
    /**
     * Filled by loadMainFonts, which loadMenuResources calls; scenes that read these before the
     * menu resources are loaded see null.
     */
    public Font font, fontSmall, fontBlack, fontLoad, main_font;
    /**
     * Mirrors the MUSIC_ENABLE preference; setMusicEnable updates it only after the music volume
     * is changed and the preference is committed.
     */
    public boolean musicEnable;
    public VertexBufferObjectManager vbom;

    public DialogScene mDialog;
    //----------------------------------------------------
    // Graphic
    //----------------------------------------------------

    /* Texture for menu scene */
    public ITextureRegion region_menu_background;
    /**
     * Created by loadMenuGraphics inside atlas_menu_objects and usable after that atlas is built
     * and loaded.
     */
    public ITextureRegion region_menu_txtTitle;
    public ITextureRegion region_menu_btnPlay;
    public ITextureRegion region_menu_btnExit;
    public ITextureRegion region_menu_btnMoreGames;
    public ITextureRegion region_menu_btnSound;

    /* Texture for level scene */
    public ITextureRegion region_level_background;
    /**
     * Created by loadLevelGraphics in atlas_level; the tiled regions are split into 3 columns
     * (tile button) or 2 columns (other buttons), one row each.
     */
    public ITextureRegion region_level_bgBoard;
    public ITiledTextureRegion region_level_btnTile;
    public ITiledTextureRegion region_level_btnBTMenu;
    public ITiledTextureRegion region_level_btnReset;
    public ITiledTextureRegion region_level_btnArrow;
    /**
     * These sound-menu regions are created by loadMenuGraphics in atlas_menu_objects, not with the
     * level regions they are declared beside.
     */
    public ITextureRegion region_menu_sound_background;
    public ITextureRegion region_menu_sound_slider_bar;
    public ITiledTextureRegion region_menu_sound_slider_button;
    /* Texture for game scene */
    public ITextureRegion background_region;
    /**
     * This and the in-game regions below are created once by loadGameGraphics and kept across
     * later game loads.
     */
    public ITiledTextureRegion bonus_block_region;
    public ITiledTextureRegion bonus_star_region;
    public ITiledTextureRegion coin_region;
    public ITiledTextureRegion diamond_region;

    public ITiledTextureRegion flame_bullet_region;
    public ITiledTextureRegion fog_region;
    public ITiledTextureRegion jump_shoes_region;
    public ITiledTextureRegion moving_platform_region;
    public ITextureRegion player_lifes_region;
    public ITiledTextureRegion run_shoes_region;
    public ITiledTextureRegion trampoline_region;
    public ITiledTextureRegion complete_stars_region;
    public ITextureRegion bullet_hud_region;
    public ITiledTextureRegion beetle_region;
    public ITiledTextureRegion egg_region;
    public ITiledTextureRegion frog_region;
    public ITiledTextureRegion spider_region;
    public ITiledTextureRegion snail_region;
    public ITiledTextureRegion vbird_region;
    public ITiledTextureRegion bee_region;
    public ITiledTextureRegion hedgehog_region;
    public ITiledTextureRegion bird_region;
    public ITiledTextureRegion skeleton_region;
    public ITextureRegion complete_window_region;
    public ITextureRegion chain_region;
    /**
     * Split 9 columns by 2 rows, so it holds 18 animation frames.
     */
    public ITiledTextureRegion player_region;

    /**
     * Created as a tiled region with 2 frames; a tiled region is also an ITextureRegion, so it can
     * be stored here, but callers see only the plain interface.
     */
    public ITextureRegion pause_button_region;
    public ITextureRegion arrow_button_region;
    public ITextureRegion arrow150_button_region;
    public ITiledTextureRegion jump_arrow_button_region;
    public ITiledTextureRegion shot_button_region;

    public ITextureRegion boss_bone_region;
    public ITiledTextureRegion cactus_region;
    public ITiledTextureRegion saw_region;
    public ITextureRegion flag1_region;
    public ITiledTextureRegion flag2_region;
    public ITiledTextureRegion fireball_enemy_region;

    /* Texture for dialog */
    public ITextureRegion region_dialog_background;
    /**
     * Created by loadDialogTextures inside atlas_dialog; each button region has 2 frames side by
     * side.
     */
    public ITiledTextureRegion region_dialog_btnCancel;
    public ITiledTextureRegion region_dialog_btnOk;
    public ITiledTextureRegion region_dialog_resume;
    public ITiledTextureRegion region_dialog_restart;
    public ITiledTextureRegion region_dialog_levels;
    /**
     * Taken from gfx/level/ rather than gfx/dialog/, but packed into atlas_dialog with the other
     * dialog regions.
     */
    public ITiledTextureRegion region_sound_btnBTMenu;

    //----------------------------------------------------
    // Audio
    //----------------------------------------------------

    public Sound sound_press_button;
    /**
     * Set to loop by loadAudio, as are the four world tracks.
     */
    public Music music_menu;
    public Sound jump_sound;
    public Sound coin_sound;
    public Sound hit_sound;
    public Sound shot_sound;
    public Sound bubble_sound;
    public Sound trampoline_sound;
    public Sound lostLife_sound;
    public Sound gameover_sound;
    public Sound levelcomplete_sound;
    public Sound bonus_sound;
    public Sound hitblock_sound;
    public Sound countdown_sound;
    public Sound startgo_sound;
    public Music world1_music;
    public Music world2_music;
    public Music world3_music;
    public Music world4_music;

    /**
     * Start at 0, 0 and false; this class never changes them, so their meaning is given by the
     * code that writes them.
     */
    public float checkpointPositionX = 0;
    public float checkpointPositionY = 0;
    public boolean checkpointReached = false;
    /**
     * Built and loaded once by loadDialogTextures; it is 1000 by 660 pixels.
     */
    private BuildableBitmapTextureAtlas atlas_dialog;
    //----------------------------------------------------
    // Params
    //----------------------------------------------------
    private BitmapTextureAtlas atlas_level_background;
    /**
     * Built by loadLevelGraphics but not uploaded there; loadLevelTextures and unloadLevelTextures
     * upload and release it.
     */
    private BuildableBitmapTextureAtlas atlas_level;
    /**
     * Null again after unloadSplashScreen, so loadSplashScreen must run again before the splash is
     * shown a second time.
     */
    private BitmapTextureAtlas atlas_splash;
    private BitmapTextureAtlas atlas_menu_background;
    private BuildableBitmapTextureAtlas atlas_menu_objects;
    /**
     * All five game atlases are created together and only while every one is still null, so they
     * are made at most once.
     */
    private BuildableBitmapTextureAtlas gameTextureAtlas1;
    private BuildableBitmapTextureAtlas gameTextureAtlas2;
    private BuildableBitmapTextureAtlas gameTextureAtlas3;
    /**
     * A plain atlas, not a buildable one: the level background is placed at 0, 0 by hand instead
     * of being packed, and it is loaded without a build step.
     */
    private BitmapTextureAtlas gameTextureAtlas4;
    private BuildableBitmapTextureAtlas gameTextureAtlas5;
    /**
     * Starts at 1; its value modulo 10 picks the background image in loadGameBackground.
     */
    private int currentLevel = 1;
    /**
     * Turned on after the first loadGameResources call so the atlases are not rebuilt.
     */
    private boolean isLoadedGameResources = false;
    /**
     * Null until loadData runs; the audio setters write into it, so they fail if called before
     * loadData.
     */
    private SharedPreferences pref;
    private int mChapter = 1;
    /**
     * Starts at 1 and is replaced by the MAX_LEVEL preference in loadData; setMaxLevel updates
     * only memory, not the preference.
     */
    private int maxLevel = 1;
    public int score = 0;

    //Singleton->
    public static ResourcesManager getInstance() {
        // Returns the same instance on every call, so state set by one scene is seen by all.
        return INSTANCE;
    }

    //----------------------------------------------------
    // Accessor
    //----------------------------------------------------

    public static void prepareManager(
            final Engine pEngine,
            final GameActivity pActivity,
            final BoundCamera pCamera,
            final VertexBufferObjectManager pVertexBufferObjectManager
    ) {
        // Stores the objects through the singleton; nothing is loaded here, and calling it again
        // replaces them for later loads only.
        ResourcesManager.getInstance().engine = pEngine;
        ResourcesManager.getInstance().activity = pActivity;
        ResourcesManager.getInstance().camera = pCamera;
        ResourcesManager.getInstance().vbom = pVertexBufferObjectManager;
    }

    public int getChapter() {
        return mChapter;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public SharedPreferences getPref() {
        return pref;
    }

    public boolean isMusicEnable() {
        return musicEnable;
    }

    public boolean isSoundEnable() {
        // Returns the soundEnable field, which is declared further down among the unload methods.
        return soundEnable;
    }

    //----------------------------------------------------
    // Loading Resources
    //----------------------------------------------------
    public void loadGameResources() {
        // The graphics are loaded only on the first call, but the background is chosen again each
        // time because it depends on the level that is current now.
        if (!isLoadedGameResources) {
            loadGameGraphics();
        }
        loadGameBackground();
        isLoadedGameResources = true;
    }

    private void loadGameBackground() {
        // Creates a fresh region from the file picked by level number; file names resolve against
        // the factory's current asset base path, which this method does not set itself.
        background_region = null;
        Log.e("Current Level", String.valueOf(getCurrentLevel()));
        // Backgrounds repeat every ten levels
        int backgroundType = getCurrentLevel() % 10;
        Log.e("Background Type", String.valueOf(backgroundType));
        // Worked example: level 13 gives 13 % 10 = 3 and loads 3.png; level 10 gives 0, which
        // falls to the default case.
        switch (backgroundType) {
            case 1:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "1.png", 0, 0);
                break;
            case 2:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "2.png", 0, 0);
                break;
            case 3:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "3.png", 0, 0);
                break;
            case 4:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "4.png", 0, 0);
                break;
            case 5:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "5.png", 0, 0);
                break;
            case 6:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "6.png", 0, 0);
                break;
            case 7:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "7.png", 0, 0);
                break;
            case 8:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "8.png", 0, 0);
                break;
            case 9:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "9.png", 0, 0);
                break;
            // Reached for remainder 0 (levels 10, 20, 30 …) and also for level 0 or negative
            // levels, whose remainder is not 1 to 9.
            default:
                background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, this.activity, "10.png", 0, 0);
                break;
        }
    }

    private void loadGameGraphics() {
        // Must be set before any createFromAsset call below, because the factory joins the base
        // path to each file name when the region is created.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // Second guard besides isLoadedGameResources: if any atlas already exists, no regions are
        // created and the old ones are kept.
        if (gameTextureAtlas1 == null && gameTextureAtlas2 == null && gameTextureAtlas3 == null
                && gameTextureAtlas4 == null && gameTextureAtlas5 == null) {

            // Each atlas is 1024 by 1024; all regions placed in one atlas must fit there after
            // packing, or its build throws.
            gameTextureAtlas1 = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(),
                    1024, 1024, TextureOptions.BILINEAR);
            gameTextureAtlas2 = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(),
                    1024, 1024, TextureOptions.BILINEAR);
            gameTextureAtlas3 = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(),
                    1024, 1024, TextureOptions.BILINEAR);
            gameTextureAtlas4 = new BitmapTextureAtlas(this.activity.getTextureManager(),
                    1024, 1024, TextureOptions.BILINEAR);
            gameTextureAtlas5 = new BuildableBitmapTextureAtlas(this.activity.getTextureManager(),
                    1024, 1024, TextureOptions.BILINEAR);
            // The two numbers are columns then rows of the tile grid, so bonusblock.png yields 6
            // frames in one row.
            bonus_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "bonusblock.png", 6, 1);
            bonus_star_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "bstar.png", 4, 1);
            coin_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "coin.png", 8, 1);
            diamond_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "diamond.png", 8, 1);
            flame_bullet_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "flame_bullet.png", 5, 1);
            // One column by 4 rows, so the fog frames are stacked vertically.
            fog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "fog.png", 1, 4);
            jump_shoes_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "jump_shoes.png", 1, 1);
            moving_platform_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "moving_platform.png", 1, 4);
            player_lifes_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas1,
                    activity, "player_lifes.png");
            run_shoes_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "run_shoes.png", 1, 1);

            complete_stars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "star.png", 2, 1);
            trampoline_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "trampoline.png", 1, 3);
            bullet_hud_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas1,
                    activity, "bullet_hud.png");

            beetle_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "beetle.png", 7, 1);
            egg_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "egg.png", 2, 1);
            frog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "frog.png", 6, 1);
            spider_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "spider.png", 3, 1);
            snail_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "snail.png", 5, 1);
            vbird_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "vbird.png", 4, 1);
            bee_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "bee.png", 5, 1);
            // The hedgehog and bird go into the second atlas while neighbouring enemies use the
            // first, so each atlas keeps its own share of the images.
            hedgehog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2,
                    activity, "hedgehog.png", 5, 1);
            bird_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2,
                    activity, "bird.png", 7, 1);
            jump_arrow_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "jump_arrow.png", 2, 1);
            shot_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas1,
                    activity, "shot_button.png", 2, 1);
            complete_window_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas1,
                    activity, "levelCompleteWindow.png");

            // The player sheet gets an atlas shared only with three buttons.
            player_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas3,
                    activity, "player1.png", 9, 2);

            pause_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas3,
                    activity, "pause_button.png", 2, 1);
            arrow_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas3,
                    activity, "arrow.png", 2, 1);
            arrow150_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas3,
                    activity, "arrow_150.png", 2, 1);

            // The boss sheet is 5 columns by 3 rows, 15 frames, and shares the fifth atlas with
            // the chain, bone, cactus, saw, flags and fireball.
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas5,
                    activity, "boss.png", 5, 3);
            chain_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas5,
                    activity, "chain.png");
            boss_bone_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas5,
                    activity, "boss_bone.png");

            cactus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas5,
                    activity, "cactus.png", 2, 1);

            saw_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas5,
                    activity, "saw.png", 1, 1);

            flag1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas5,
                    activity, "flag_stand.png");
            flag2_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas5,
                    activity, "flag_waving.png", 4, 1);

            fireball_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas5,
                    activity, "castle_fireball.png", 3, 1);


            // Loaded before the builds because it is not a buildable atlas and its region already
            // sits at a fixed spot; the first background is added to it afterwards by
            // loadGameBackground.
            gameTextureAtlas4.load();

            try {
                // The builder packs the sources with no border around the atlas and a one-pixel
                // spacing and padding around each image; regions get their coordinates only after
                // build.
                gameTextureAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
                gameTextureAtlas1.load();
                gameTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
                gameTextureAtlas2.load();
                gameTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
                gameTextureAtlas3.load();
                gameTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
                gameTextureAtlas5.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadLevelResources() {
        // Only creates and packs the level graphics; loadLevelTextures must run afterwards to
        // upload them.
        loadLevelGraphics();
    }

    public void loadLevelTextures() {
        // Requires loadLevelGraphics to have run, or these atlases are null; calling it after
        // unloadLevelTextures uploads them again.
        atlas_level_background.load();
        atlas_level.load();
    }

    private void loadLevelGraphics() {
        // Sized 1024 by 601 to hold a single background image at 0, 0.
        atlas_level_background = new BitmapTextureAtlas(activity.getTextureManager(),
                1024, 601, TextureOptions.BILINEAR);
        // Created before the base path switches to gfx/level/, so background.png resolves against
        // the previous path; inside loadMenuResources that path is gfx/menu/, set by
        // loadMenuGraphics.
        region_level_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_level_background, activity, "background.png", 0, 0);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/level/");
        atlas_level = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

        region_level_bgBoard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_level, activity, "background_board.png");
        region_level_btnTile = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_level, activity, "button_tile.png", 3, 1);
        region_level_btnBTMenu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_level, activity, "button_back_to_menu.png", 2, 1);
        region_level_btnReset = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_level, activity, "button_reset.png", 2, 1);
        region_level_btnArrow = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_level, activity, "button_arrow.png", 2, 1);
        try {
            // Built only; upload is left to loadLevelTextures so the level screen controls when
            // the memory is used.
            atlas_level.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void loadLoadingBack() {
    }

    public void loadMenuResources() {
        // Order matters: loadData sets pref before the audio setters write to it, and each later
        // loader sets its own base path before creating regions.
        loadData();
        loadMainFonts();
        loadMenuGraphics();
        loadAudio();
        loadLevelResources();
        loadDialogTextures();
    }

    public void loadMenuTextures() {
        // Used to upload the menu atlases again after unloadMenuTextures; they were already loaded
        // once by loadMenuGraphics.
        atlas_menu_background.load();
        atlas_menu_objects.load();
    }

    private void loadData() {
        // Reads the private preferences file named levels; its defaults are max level 1 and sound
        // and music on.
        pref = getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        // The audio setters below also apply the master volume and write the same values back to
        // pref, so loading counts as a save.
        setMaxLevel(pref.getInt("MAX_LEVEL", 1));
        setSoundEnable(pref.getBoolean("SOUND_ENABLE", true));
        setMusicEnable(pref.getBoolean("MUSIC_ENABLE", true));

    }

    private void loadMainFonts() {
        FontFactory.setAssetBasePath("font/");

        // The fonts here render their glyphs into their own atlases; this one is 256 by 256 with
        // premultiplied alpha.
        final ITexture main_font_Texture = new BitmapTextureAtlas(this.engine.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Size 60, antialiased, white fill with a 2-pixel black stroke; main_font goes through the
        // engine's font manager while the others use the activity's.
        main_font = FontFactory.createStrokeFromAsset(this.engine.getFontManager(),
                main_font_Texture, this.activity.getAssets(), "main_font.ttf", 60, true, Color.WHITE, 2, Color.BLACK);
        main_font.load();

        final ITexture fontTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR);

        final ITexture fontSmallTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR);
        // font is size 70 with a 2-pixel stroke and fontSmall is size 40 with a 1-pixel stroke;
        // both come from font.ttf in wider 1024 by 256 atlases.
        font = FontFactory.createStrokeFromAsset(this.activity.getFontManager(), fontTexture, this.activity.getAssets(), "font.ttf", 70, true, Color.WHITE, 2, Color.BLACK);
        fontSmall = FontFactory.createStrokeFromAsset(this.activity.getFontManager(), fontSmallTexture, this.activity.getAssets(), "font.ttf", 40, true, Color.WHITE, 1, Color.BLACK);
        font.load();
        fontSmall.load();
        final ITexture fontBlackTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The same file without a stroke, drawn in solid black.
        fontBlack = FontFactory.createFromAsset(this.activity.getFontManager(), fontBlackTexture, this.activity.getAssets(), "font.ttf", 70, true, Color.BLACK);
        fontBlack.load();
    }

    private void loadMenuGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        // Sized 1024 by 601 for one full background image at 0, 0; the objects atlas is packed by
        // the builder instead.
        atlas_menu_background = new BitmapTextureAtlas(activity.getTextureManager(),
                1024, 601, TextureOptions.BILINEAR);
        atlas_menu_objects = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
                1024, 1024, TextureOptions.BILINEAR);

        region_menu_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_background, activity, "background.png", 0, 0);
        region_menu_txtTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "text_title.png");
        region_menu_btnPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "button_play.png");
        region_menu_btnMoreGames = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "button_more_games.png");
        region_menu_btnSound = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "button_sound.png");
        region_menu_btnExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "button_exit.png");
        region_menu_sound_slider_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                atlas_menu_objects, activity, "sound_slider_button.png", 2, 1);
        region_menu_sound_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "sound_background.png");
        region_menu_sound_slider_bar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_menu_objects, activity, "sound_slider_bar.png");

        // Both menu atlases are uploaded here, so the menu can be shown right after
        // loadMenuResources without calling loadMenuTextures.
        atlas_menu_background.load();
        try {
            // If packing fails the error is logged and the objects atlas is never loaded, while
            // the background stays usable.
            atlas_menu_objects.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            atlas_menu_objects.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    private void loadAudio() {
        try {
            // Sound and music files resolve against the factories' own base paths, which this
            // class never sets.
            sound_press_button = SoundFactory.createSoundFromAsset(this.activity.getSoundManager(), this.activity, "press_button.ogg");
            jump_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "jump.ogg");
            coin_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "coin.ogg");
            hit_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "hit.ogg");
            shot_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "shot.ogg");
            bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "coin.ogg");
            trampoline_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "trampoline.ogg");
            lostLife_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "lost_life.ogg");
            gameover_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "gameover.ogg");
            levelcomplete_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "levelcomplete.ogg");
            bonus_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bonus.ogg");
            hitblock_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "hit_block.ogg");
            countdown_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "countdown.ogg");
            startgo_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "startgo.ogg");

            // The world tracks and menu music are set to loop so they play until stopped.
            world1_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "world1_music.ogg");
            world1_music.setLooping(true);
            world2_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "world2_music.ogg");
            world2_music.setLooping(true);
            world3_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "world3_music.ogg");
            world3_music.setLooping(true);
            world4_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "world4_music.ogg");
            world4_music.setLooping(true);
            music_menu = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "music_menu.ogg");
            music_menu.setLooping(true);

        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private void loadDialogTextures() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/dialog/");

        // Smaller than the other buildable atlases, at 1000 by 660; every dialog region must fit
        // after packing.
        atlas_dialog = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1000, 660, TextureOptions.BILINEAR);
        region_dialog_background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_dialog, activity, "background.png");
        region_dialog_btnCancel = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_dialog, activity, "button_cancel.png", 2, 1);
        region_dialog_btnOk = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_dialog, activity, "button_ok.png", 2, 1);
        region_dialog_resume = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_dialog, activity, "button_resume.png", 2, 1);
        region_dialog_restart = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_dialog, activity, "button_restart.png", 2, 1);
        region_dialog_levels = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_dialog, activity, "button_levels.png", 2, 1);

        // Switched so the next file comes from the level folder while still being packed into the
        // dialog atlas.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/level/");

        region_sound_btnBTMenu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_dialog, activity, "button_back_to_menu.png", 2, 1);
        try {
            atlas_dialog.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            atlas_dialog.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
    }

    public void loadSplashScreen() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // 350 by 350 holds only the splash image at 0, 0; the base path gfx/ applies to it.
        atlas_splash = new BitmapTextureAtlas(activity.getTextureManager(), 350,
                350, TextureOptions.BILINEAR);
        region_splash = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlas_splash, activity, "splash.png", 0, 0);
        atlas_splash.load();
    }

    public void setChapter(int chapter) {
        mChapter = chapter;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setMusicEnable(boolean musicEnable) {
        // On gives a master music volume of 0.6 and off gives 0, so disabled music still plays but
        // is silent.
        if (musicEnable) {
            ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume(.6f);
        } else {
            ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume(0f);
        }
        // commit writes synchronously on the calling thread; pref must already be set by loadData.
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("MUSIC_ENABLE", musicEnable);
        editor.commit();
        this.musicEnable = musicEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        // Same scheme as music: 0.6 when enabled, 0 when disabled, applied to all sounds through
        // the engine's sound manager.
        if (soundEnable) {
            ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume(.6f);
        } else {
            ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume(0f);
        }
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("SOUND_ENABLE", soundEnable);
        editor.commit();
        this.soundEnable = soundEnable;
    }

    //----------------------------------------------------
    // Unloading Resources
    //----------------------------------------------------
    public void unloadLevelTextures() {
        // Releases the uploaded textures but keeps the atlas and region objects, so
        // loadLevelTextures can upload them again.
        atlas_level.unload();
        atlas_level_background.unload();
    }

    public void unloadMenuTextures() {
        // Keeps the regions, so loadMenuTextures can restore them later.
        atlas_menu_background.unload();
        atlas_menu_objects.unload();
    }

    /**
     * Mirrors the SOUND_ENABLE preference and is set by setSoundEnable after the volume change and
     * commit.
     */
    public boolean soundEnable;

    /**
     * Runs later on the engine's update thread, between two world steps, so the world is not yet
     * torn down when this returns. A body that fails to be destroyed is logged and the rest are
     * still destroyed. After dispose the world must not be used again.
     */
    public void unloadPhysics(final PhysicsWorld physicsWorld) {
        engine.runOnUpdateThread(new Runnable() {
            public void run() {
                Body body;
                // The world is read only on the update thread here, so the game loop does not step
                // it while bodies are removed.
                Iterator<Body> bodies = physicsWorld.getBodies();
                while (bodies.hasNext()) {
                    body = bodies.next();
                    try {
                        physicsWorld.destroyBody(body);
                    } catch (Exception e) {
                        Log.e("Physics", "DestroyBody exception: \n" + e.toString());
                    }
                }
                // Forces and physics connectors are cleared before reset and dispose so no
                // connector still refers to a destroyed body.
                physicsWorld.clearForces();
                physicsWorld.clearPhysicsConnectors();
                physicsWorld.reset();
                physicsWorld.dispose();
                // Only asks the runtime to collect garbage; collection is not guaranteed to run at
                // once.
                System.gc();
            }
        });
    }

    /**
     * Also runs later on the engine's update thread, between two updates. Every exception is
     * swallowed, so a failure leaves no log. detachChildren below detaches whatever the loop left
     * attached.
     */
    public void unloadScene(final Scene scene) {
        engine.runOnUpdateThread(new Runnable() {
            public void run() {
                // From the last child down, so detaching does not shift the children still to come.
                for (int i = scene.getChildCount() - 1; i >= 0; i--) {
                    try {
                        // Each child is both detached and disposed; an entity that throws is
                        // skipped and the loop moves on.
                        IEntity e = scene.getChildByIndex(i);
                        e.detachSelf();
                        e.dispose();
                    } catch (Exception e) {

                    }
                }
                // One try covers every step here, so an exception in an early step skips all the
                // later ones, including dispose.
                try {
                    scene.clearTouchAreas();
                    scene.clearChildScene();
                    scene.clearEntityModifiers();
                    scene.clearUpdateHandlers();
                    scene.detachChildren();
                    scene.detachSelf();
                    // Called after the scene has been detached from its parent and emptied, just
                    // before dispose.
                    scene.back();
                    scene.dispose();
                    System.gc();
                } catch (Exception e) {

                }
            }
        });

    }

    public void unloadSplashScreen() {
        // Frees the uploaded texture, then clears both references so the splash region cannot be
        // drawn from a released texture.
        atlas_splash.unload();
        region_splash = null;
        atlas_splash = null;
        System.gc();
    }

    public void unloadTMXMap(TMXTiledMap tmxMap) {
        // Unloads each tileset's texture; the map object and its layers are left as they are, and
        // the caller stops using them.
        for (TMXTileSet tileSet : tmxMap.getTMXTileSets()) {
            tileSet.getTexture().unload();
        }
    }
    //----------------------------------------------------
    // Holder for resources
    //----------------------------------------------------

    //Splash Screen
    public ITextureRegion region_splash;

}
