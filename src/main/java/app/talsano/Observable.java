/*
 * Keeps a list of observers, ignoring duplicates by equals, and calls each one with a value. The
 * list is guarded by its own lock. notifyObservers calls observers on a copy taken under that lock
 * but iterated outside it, so a callback may add or remove observers without a
 * ConcurrentModificationException.
 */
package app.talsano;

import java.util.ArrayList;

public class Observable<T> {

  public final ArrayList<Observer<? super T>> observers = new ArrayList<Observer<? super T>>();

  public interface Observer<T> {
    void onChanged(T value);
  }

  public void addObserver(Observer<? super T> observer) {
    synchronized (observers) {
      if (!observers.contains(observer)) {
        observers.add(observer);
      }
    }
  }

  public void notifyObservers(T arg) {
    ArrayList<Observer<? super T>> copy;
    synchronized (observers) {
      copy = new ArrayList<Observer<? super T>>(observers);
    }
    for (Observer<? super T> observer : copy) {
      observer.onChanged(arg);
    }
  }

  public final void removeObserver(Observer<? super T> observer) {
    synchronized (observers) {
      observers.remove(observer);
    }
  }
}
