/*
 * Holds a replaceable shared factory: install swaps the instance that getInstance returns, and
 * createButton builds a scene's RecycleButton.
 */
package GameScene.recycle;

import GameScene.GameScene;

public class RecycleFactory {
    private static RecycleFactory instance = new RecycleFactory();
    public static final RecycleFactory getInstance() {
        return instance;
    }
    public static final void install(RecycleFactory myCamera) {
        instance = myCamera;
    }
    public RecycleFactory() {
    }
    public RecycleButton createButton(GameScene scene) {
        return new RecycleButton(scene);
    }
}
