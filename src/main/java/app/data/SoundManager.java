/*
 * Maps sound names to raw resource ids and plays them through the cocos2d SoundEngine; getInstance
 * lazily creates a shared instance. preloadSounds must run first, because every playback method
 * does nothing until loaded is set. The last requested background and effect names are remembered,
 * so playCurrentBackground, playCurrentEffect and stopCurrentEffect can replay or stop them later.
 * New requests check the effectSounds or backgroundMusic local setting, but those replay methods
 * do not.
 */
package app.data;

import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

import util.Stringutil;
import util.mcDebug;

public final class SoundManager
{
	private static SoundManager instance = null;

	/**
	 * Name to resource id, filled only by preloadSounds.
	 */
	HashMap soundIds;
	/**
	 * Set once by preloadSounds and never cleared here.
	 */
	boolean loaded;
	private String backgroundName;
	private String effectName;

	public static SoundManager getInstance()
	{
		if( instance == null )
		{
			instance = new SoundManager();
		}
		return instance;
	}

    public SoundManager()
    {
        this.loaded = false;
        this.backgroundName = "";
        this.effectName = "";
        this.soundIds = new HashMap();
    }

    public final void playEffect2(final String s)
    {
        if( this.loaded && !Stringutil.IsNullOrEmpty(s) )
        {
            // Recorded before the settings check, so a muted request can still be replayed later
            // by playCurrentEffect.
            this.effectName = s;
            if( LocalSettings.getLocalBoolean("effectSounds") && this.soundIds != null )
            {
                if( this.soundIds.containsKey(s) )
                {
                    // The cast unboxes the Integer stored by preloadSounds.
                    final int intValue = (int)this.soundIds.get(s);
                    // Stopping first makes a repeated request restart the effect.
                    SoundEngine.sharedEngine().stopEffect(CCDirector.sharedDirector().getActivity(), intValue);
                    SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), intValue);
                }
            }
        }
    }

    /**
     * Names and ids pair up by index, so array2 needs at least as many entries as array. Runs
     * once; later calls are ignored, even with different arrays.
     */
    public final void preloadSounds(final String[] array, final int[] array2)
    {
        if( !this.loaded )
        {
            for( int i = 0; i < array.length; ++i )
            {
                this.soundIds.put(array[i], array2[i]);
                // 앞의 세 개는 배경음, 나머지는 효과음
                if( i < 3 )
                {
                    // With five names, indexes 0 to 2 are preloaded as music and 3 and 4 as
                    // effects.
                    SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), array2[i]);
                }
                else
                {
                    SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), array2[i]);
                }
            }
            this.loaded = true;
        }
    }

    public final void setBackgroundMusic(final String s)
    {
        if( this.loaded && !Stringutil.IsNullOrEmpty(s) )
        {
            this.backgroundName = s;
            if( LocalSettings.getLocalBoolean("backgroundMusic") && this.soundIds != null )
            {
                if( this.soundIds.containsKey(s) )
                {
                    final int intValue = (int)this.soundIds.get(s);
                    // The true argument loops the music.
                    SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), intValue, true);
                }
            }
        }
    }

    public final boolean isLoaded()
    {
        return this.loaded;
    }

    public final void pauseSound2()
    {
        if( this.loaded )
        {
            SoundEngine.sharedEngine().pauseSound();
        }
    }

	/**
	 * Only the listed names reach playEffect2; bruce plays under the registered name bruice, and
	 * any other name is logged as an error without playing.
	 */
	public final void playEffectByName(final String s)
	{
		if (this.loaded && !Stringutil.IsNullOrEmpty(s))
		{
			if (s.equals("hooh"))
			{
				this.playEffect2("hooh");
			}
            else if( s.equals("jang") )
            {
                this.playEffect2("jang");
            }
            else if( s.equals("woo") )
            {
                this.playEffect2("woo");
            }
			else if (s.equals("pucca"))
			{
				this.playEffect2("pucca");
			}
			else if (s.equals("abyo"))
			{
				this.playEffect2("abyo");
			}
			else if( s.equals("bruce") )
			{
				this.playEffect2("bruice");
			}
            else if( s.equals("ninja") )
            {
                this.playEffect2("ninja");
            }
            else if( s.equals("jumong") )
            {
                this.playEffect2("jumong");
            }
            else if( s.equals("bingre") )
            {
                this.playEffect2("bingre");
            }
            else if( s.equals("ddobae") )
            {
                this.playEffect2("ddobae");
            }
			else
			{
			    mcDebug.Error("SoundLoader", "Failed to play effect : " + s);
            }
        }
    }

    public final void playCurrentBackground()
    {
        // Plays regardless of the backgroundMusic setting.
        if( this.loaded && this.soundIds.containsKey(this.backgroundName) )
        {
            // Does nothing unless backgroundName is a registered sound.
            SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), (int)this.soundIds.get(this.backgroundName), true);
        }
    }

    public final void stopCurrentEffect()
    {
        // Stops only the last effect requested through playEffect2.
        if( this.loaded && this.soundIds.containsKey(this.effectName) )
        {
            // Does nothing unless effectName is a registered sound.
            SoundEngine.sharedEngine().stopEffect(CCDirector.sharedDirector().getActivity(), (int)this.soundIds.get(this.effectName));
        }
    }

    public final void playCurrentEffect()
    {
        // Replays regardless of the effectSounds setting.
        if( this.loaded && this.soundIds.containsKey(this.effectName) )
        {
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), (int)this.soundIds.get(this.effectName));
        }
    }
}
