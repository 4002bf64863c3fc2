/*
 * Base for screens that own a scene2d Stage: it clears to backgroundColor, acts and draws the
 * stage each frame, keeps the viewport in step with the window size, and passes back presses to
 * registered listeners.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.belrivex.gravitymission.components.BackListener;

import java.util.LinkedList;
import java.util.List;

public abstract class StagedScreen extends ScreenAdapter {
	
	
	public abstract Stage getStage();
	protected List<BackListener> backListeners = new LinkedList<BackListener>();
	
	protected Color backgroundColor=new Color(0,0,0,1);

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        getStage().act(delta);

        getStage().draw();
    }
    
    @Override
    public void resize(int width, int height) {
    	super.resize(width, height);
    	// A subclass may return null before its stage exists, in which case the viewport update is
    	// skipped.
    	if(getStage()!=null)
    		getStage().getViewport().update(width, height);
    }
    
    public void onStart(){}
    
    public void onEnd(){}

    public boolean onBackPressed() {
    	// Iterates a copy so a listener may unregister itself or others during the callback; the
    	// first listener returning true consumes the press.
    	List<BackListener> backList = new LinkedList<BackListener>(backListeners);
    	for(BackListener b : backList){
    		if(b.onBackPressed()) return true;
    	}
        return false;
    }
    
    public void registerBackListener(BackListener b){
    	backListeners.add(b);
    }

    public void unregisterBackListener(BackListener backListener) {
        backListeners.remove(backListener);
    }

}
