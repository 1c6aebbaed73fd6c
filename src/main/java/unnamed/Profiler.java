package unnamed;

import java.util.logging.Logger;

/** Reports on the logger of its name the sections that last at least the interval, up to the limit. */
public class Profiler {
  private final Logger logger;
  private final Object owner;
  private long interval;
  private int limit;
  /**
   * Never reset: once limit reports are made, this profiler stays silent.
   */
  private int reports;

  /**
   * Interval and limit start at 0, so nothing is reported until setLimit is called.
   */
  Profiler (String name, Object owner) {
    logger = Logger.getLogger (name);
    this.owner = owner;
  }
  /** Shortest section reported, in milliseconds. */
  public void setInterval (long newParam) {
    interval = newParam;
  }
  /** Most reports made. */
  public void setLimit (int newParam) {
    limit = newParam;
  }
  public ProfilerSection enter (String section) {
    return new ProfilerSection (section, System.currentTimeMillis());
  }
  /**
   * Synchronized so that the limit check and the count stay exact across threads.
   */
  public synchronized void exit (ProfilerSection section) {
    long time = System.currentTimeMillis() - section.start;
    if (time >= interval && reports < limit) {
      reports++;
      logger.info (owner + ": " + section.name + " took " + time + " ms");
    }
  }
}
