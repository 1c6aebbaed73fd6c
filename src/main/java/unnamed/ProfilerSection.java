package unnamed;

/** A section entered in a Profiler. */
public class ProfilerSection {
  final String name;
  /**
   * Milliseconds from System.currentTimeMillis(), taken by Profiler.enter.
   */
  final long start;

  ProfilerSection (String name, long start) {
    this.name = name;
    this.start = start;
  }
}
