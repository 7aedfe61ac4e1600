/*
 * Looks for a disk-cached file matching the current request and starts loading it, reporting the
 * outcome to callback. b() pairs each cache key with each resource class, builds a b0_2 key for
 * the pair and looks up a file. Once a file is found, it tries that file's model loaders in order
 * until one yields usable load data, then starts the fetch with this object as the data callback.
 * The indices, loaders and cacheFile persist between calls, so a later b() resumes the search
 * where the last one stopped.
 */
package engine;

import engine.b0_2;
import engine.h_2;
import engine.i_2;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

public final class SourceGenerator implements h_2, DataFetcher.DataCallback<Object> {
  public final h_2.a_2 callback;
  public final i_2<?> helper;

  public int sourceIdIndex = -1;

  public ag.f_2 currentKey;

  public volatile gg.o_2.a_2<?> loadData;
  public File cacheFile;

  public SourceGenerator(
      i_2<?> helper, h_2.a_2 cb) {
    this.helper = helper;
    this.callback = cb;
  }

  // Walks cache keys and resource classes until a cached file has a model loader that can load it.
  @Override
  public final boolean b() {
    List<ag.f_2> cacheKeys = helper.a();
    if (cacheKeys.isEmpty()) return false;
    List<Class<?>> resourceClasses = helper.d();
    // An empty class list returns false when helper.k equals File.class, and otherwise throws with
    // a message naming helper.d's class and helper.k.
    if (resourceClasses.isEmpty()) {
      if (File.class.equals(helper.k)) {
        return false;
      }
      throw new IllegalStateException(
          "Failed to find any load path from "
              + helper.d.getClass()
              + " to "
              + helper.k);
    }

    while ((loaders == null || !(loaderIndex < loaders.size()))) {
      // Walks the pairs with the class index running fastest. With 2 keys and 3 classes,
      // sourceIdIndex starts at -1 and becomes 0, giving (0,0), then (0,1) and (0,2). Next it
      // reaches 3, so sourceIndex moves to 1 and the class index resets, giving (1,0) through
      // (1,2). Then sourceIndex reaches 2 and b() returns false after six lookups.
      if (++sourceIdIndex >= resourceClasses.size()) {
        if (++sourceIndex >= cacheKeys.size()) {
          return false;
        }
        sourceIdIndex = 0;
      }

      ag.f_2 sourceId = cacheKeys.get(sourceIndex);
      Class<?> resourceClass = resourceClasses.get(sourceIdIndex);
      ag.l_2 path = helper.f(resourceClass);
      dataCacheKey =
        new b0_2(
            helper.c.a,
            sourceId,
            helper.n,
            helper.e,
            helper.f,
            path,
            resourceClass,
            helper.i);

      cacheFile = ((cg.o_2.c_2) helper.h).a().c(dataCacheKey);
      if (cacheFile != null) {
        this.currentKey = sourceId;
        loaders =
          helper.c.b().g(cacheFile);
        loaderIndex = 0;
      }
    }

    // Reset so that if no loader yields load data, loadData does not keep pointing at an earlier
    // attempt.
    loadData = null;
    boolean started = false;
    // If every loader for this file fails, loaderIndex ends equal to the list size, so the next
    // b() call goes back to the search loop and moves on to the next pair.
    while (!started && (loaders != null && (loaderIndex < loaders.size()))) {
      gg.o_2<File, ?> modelLoader = loaders.get(loaderIndex++);
      loadData =
          modelLoader.b(
              cacheFile, helper.e, helper.f, helper.i);
      if (loadData != null &&
        helper.c(loadData.c.a()) != null) {
        started = true;
        loadData.c.loadData(helper.o, this);
      }
    }
    return started;
  }

  public int sourceIndex;

  public int loaderIndex;

  public List<gg.o_2<File, ?>> loaders;

  public b0_2 dataCacheKey;

  @Override
  public final void cancel() {
    // loadData is volatile and may change on another thread, so it is read once and the same value
    // is both checked and used.
    gg.o_2.a_2<?> local = loadData;
    if (local != null) {
      local.c.cancel();
    }
  }

  @Override
  public final void onDataReady(Object data) {
    callback.e(
        currentKey,
        data,
        loadData.c,
        ag.a_2.RESOURCE_DISK_CACHE,
        dataCacheKey);
  }

  @Override
  public final void onLoadFailed(Exception e) {
    callback.a(dataCacheKey,
            e, loadData.c, ag.a_2.RESOURCE_DISK_CACHE);
  }
}
