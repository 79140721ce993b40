/*
 * Callback interface whose single method receives a SwipeMenu to act on.
 */
package sg.galrarex.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
