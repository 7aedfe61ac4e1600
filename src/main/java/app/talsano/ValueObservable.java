package app.talsano;

/**
 * Observable that remembers the last value and hands it to new observers.
 */
public final class ValueObservable<T> extends Observable<T> {
  public volatile T value;

  @Override
  public final void addObserver(Observer<? super T> observer) {
    // The last value is replayed even if the observer was already registered.
    super.addObserver(observer);
    synchronized (this) {
      // A null value is never replayed.
      if (value != null) {
        observer.onChanged(value);
      }
    }
  }

  @Override
  public final void notifyObservers(T arg) {
    // Existing observers are notified before the value is stored for later observers.
    super.notifyObservers(arg);
    value = arg;
  }
}
