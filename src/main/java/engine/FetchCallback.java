/*
 * Forwards the outcome of one data fetch to a decode job, but only while the job's h field is this
 * very load data, compared by identity. When h is null or differs, both callbacks do nothing.
 * Non-null data that the strategy's c accepts is stored in job.g before job.d.f() runs. Any other
 * data goes to job.d.e(), and failures go to job.d.a().
 */
package engine;

import engine.e0_2;
import engine.n_2;

import com.bumptech.glide.load.data.DataFetcher;

public final class FetchCallback
    implements DataFetcher.DataCallback<Object> {
  public final e0_2 decodeJob;
  public final gg.o_2.a_2<?> loadData;
  public FetchCallback(e0_2 decodeJob, gg.o_2.a_2<?> loadData) {
    this.decodeJob = decodeJob;
    this.loadData = loadData;
  }

  @Override
  public final void onDataReady(Object data) {
    final e0_2 job = decodeJob;
    var currentLoadData = job.h != null && job.h == loadData;
    final gg.o_2.a_2<?> thisLoadData = loadData;
    if (currentLoadData) {
      n_2 diskCacheStrategy = job.c.p;
      if (data != null && diskCacheStrategy.c(thisLoadData.c.d())) {
        job.g = data;
        job.d.f();
      } else {
        job.d.e(thisLoadData.a, data, thisLoadData.c,
            thisLoadData.c.d(), job.i);
      }
    }
  }

  @Override
  public final void onLoadFailed(Exception e) {
    final e0_2 job = decodeJob;
    var currentLoadData = job.h != null
        && job.h == loadData;

    final gg.o_2.a_2<?> thisLoadData = loadData;

    if (currentLoadData) {
      job.d.a(job.i, e, thisLoadData.c,
          thisLoadData.c.d());
    }
  }
}
