/*
 * Fragment base that keeps result callbacks in insertion order without duplicates. addListener
 * returns false for a callback it already holds, and clearListeners drops all of them.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerSetFragment<S> extends Fragment {
    
    public final LinkedHashSet<ResultCallback4<S>> listeners;
    public ListenerSetFragment(){
        this.listeners = new LinkedHashSet();
    }
    public boolean addListener(ResultCallback4<S> listener){
        return this.listeners.add(listener);
    }
    public void clearListeners(){
        this.listeners.clear();
    }
}
