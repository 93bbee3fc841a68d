/*
 * Rates the device on a 1 to 10 scale from CPU core count, maximum CPU frequency and total memory,
 * as reported by CpuMonitor and MemoryInfo. getLevel is the entry point: it computes the rating
 * once under a class lock and caches it for the process. When the memory size is known it reads a
 * decision table over memory, cores and frequency. When MemoryInfo reports -1 it maps each reading
 * to its own level and takes their median. The private helpers repeat these same mappings and
 * thresholds.
 */
package tb.selmelix.scc.cpu;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceCapacity {
   /**
    * Returned by getLevel when no reading yields a level; the per-component mappings also use -1
    * for a reading that is missing.
    */
   public static final int CLASS_UNKNOWN = -1;
   public static final int LEVEL_1 = 1;
   public static final int LEVEL_2 = 2;
   public static final int LEVEL_3 = 3;
   public static final int LEVEL_4 = 4;
   public static final int LEVEL_5 = 5;
   public static final int LEVEL_6 = 6;
   public static final int LEVEL_7 = 7;
   public static final int LEVEL_8 = 8;
   public static final int LEVEL_9 = 9;
   public static final int LEVEL_10 = 10;
   private static final long BYTES_PER_MB = 1048576L;
   private static final int KILO = 1000;
   /**
    * Boxed so that null can mean not yet computed, and volatile so the unlocked first check in
    * getLevel sees a value fully published by the computing thread. Once set, even to -1, it is
    * never recomputed.
    */
   private static volatile Integer cachedLevel;

   /**
    * Drops -1 so the median is taken only over components that were actually measured; if all are
    * dropped, the caller yields -1.
    */
   private static void addIfValid(ArrayList<Integer> levels, int level) {
      if (level != -1) {
         levels.add(level);
      }

   }

   /**
    * Maps core count in jumps: 1 core gives 1, 2 to 3 give 4, 4 gives 8 and 5 or more give 10;
    * zero or negative counts mean unknown.
    */
   private static int getCpuCoreLevel() {
      int coreCount = CpuMonitor.getCpuCoreCount();
      if (coreCount <= 0) {
         return -1;
      } else if (coreCount == 1) {
         return 1;
      } else if (coreCount <= 3) {
         return 4;
      } else {
         return coreCount <= 4 ? 8 : 10;
      }
   }

   /**
    * Upper bounds are inclusive, so 620000 gives 2 and 620001 gives 3. Anything above 2020000 is
    * 7, -1 is unknown, and any other negative value falls into level 1.
    */
   private static int getCpuFreqLevel() {
      long maxFreq = CpuMonitor.getCpuMaxFreq();
      if (maxFreq == -1L) {
         return -1;
      } else if (maxFreq <= 528000L) {
         return 1;
      } else if (maxFreq <= 620000L) {
         return 2;
      } else if (maxFreq <= 1020000L) {
         return 3;
      } else if (maxFreq <= 1220000L) {
         return 4;
      } else if (maxFreq <= 1520000L) {
         return 5;
      } else {
         return maxFreq <= 2020000L ? 6 : 7;
      }
   }

   // Computed once: the median of the per-component levels when memory size is unknown,
   // otherwise a table keyed on memory size, core count and CPU frequency.
   public static int getLevel(Context context) {
      // Double-checked locking: the outer test skips the lock once a value is cached, and the
      // inner test stops two threads that both saw null from computing twice.
      if (cachedLevel == null) {
         synchronized(DeviceCapacity.class) {
            if (cachedLevel == null) {
               // Only exactly -1 selects the median path; any other value, including 0 or other
               // negatives, goes to the table.
               long totalMemory = MemoryInfo.getTotalMemory(context);
               int level;
               if (totalMemory == -1L) {
                  ArrayList<Integer> levels = new ArrayList<>();
                  int coreCount = CpuMonitor.getCpuCoreCount();
                  if (coreCount <= 0) {
                     level = -1;
                  } else if (coreCount == 1) {
                     level = 1;
                  } else if (coreCount <= 3) {
                     level = 4;
                  } else if (coreCount <= 4) {
                     level = 8;
                  } else {
                     level = 10;
                  }

                  addIfValid(levels, level);
                  long maxFreq = CpuMonitor.getCpuMaxFreq();
                  if (maxFreq == -1L) {
                     level = -1;
                  } else if (maxFreq <= 528000L) {
                     level = 1;
                  } else if (maxFreq <= 620000L) {
                     level = 2;
                  } else if (maxFreq <= 1020000L) {
                     level = 3;
                  } else if (maxFreq <= 1220000L) {
                     level = 4;
                  } else if (maxFreq <= 1520000L) {
                     level = 5;
                  } else if (maxFreq <= 2020000L) {
                     level = 6;
                  } else {
                     level = 7;
                  }

                  addIfValid(levels, level);
                  // Memory is read a second time. This path was entered on -1, so the memory level
                  // only counts if this second reading is positive.
                  long memory = MemoryInfo.getTotalMemory(context);
                  if (memory <= 0L) {
                     level = -1;
                  } else if (memory <= 201326592L) {
                     level = 1;
                  } else if (memory <= 304087040L) {
                     level = 2;
                  } else if (memory <= 536870912L) {
                     level = 3;
                  } else if (memory <= 1073741824L) {
                     level = 4;
                  } else if (memory <= 1610612736L) {
                     level = 5;
                  } else if (memory <= 2147483648L) {
                     level = 6;
                  } else {
                     level = 7;
                  }

                  addIfValid(levels, level);
                  // Median of the sorted levels, where (size & 1) == 1 tests for an odd count: the
                  // middle element for an odd count, otherwise the lower middle plus half the gap.
                  // Example: 4 cores (8) and a maximum frequency of 1500000 (5) with memory
                  // unknown give [5, 8], so 5 + (8 - 5) / 2 = 6.
                  if (levels.isEmpty()) {
                     level = -1;
                  } else {
                     Collections.sort(levels);
                     if ((levels.size() & 1) == 1) {
                        level = levels.get(levels.size() / 2);
                     } else {
                        int lower = levels.size() / 2 - 1;
                        // Integer division rounds the half gap down, so [3, 6] gives 3 + 1 = 4.
                        level = levels.get(lower) + (levels.get(lower + 1) - levels.get(lower)) / 2;
                     }
                  }
               } else {
                  if (totalMemory > 4294967296L) {
                     totalMemory = 4294967296L;
                  }

                  // Readings above 4000000 are replaced by 1800000. A -1 reading is kept, so it
                  // falls below every frequency threshold and picks the lower level of each pair.
                  int maxFreq = CpuMonitor.getCpuMaxFreq();
                  int freq = maxFreq;
                  // implausibly high readings are replaced by a typical frequency
                  if (maxFreq > 4000000) {
                     freq = 1800000;
                  }

                  // Rows go by memory, with inclusive bounds of 768, 1024, 1536, 2048 and 3072
                  // times BYTES_PER_MB, then core count, then frequency. Frequency bounds are
                  // exclusive, so exactly 1800000 takes the higher level. Up to 768 times
                  // BYTES_PER_MB only cores matter: one or fewer gives 2, more gives 3.
                  if (totalMemory <= 805306368L) {
                     if (CpuMonitor.getCpuCoreCount() <= 1) {
                        level = 2;
                     } else {
                        level = 3;
                     }
                  } else if (totalMemory <= 1073741824L) {
                     if (freq < 1300000) {
                        level = 4;
                     } else {
                        level = 5;
                     }
                  } else if (totalMemory <= 1610612736L) {
                     if (freq < 1800000) {
                        level = 5;
                     } else {
                        level = 6;
                     }
                  } else if (totalMemory <= 2147483648L) {
                     // Example: exactly 2048 times BYTES_PER_MB with 8 cores at 2000000 skips the
                     // 4-core branch and, since 2000000 is not below 2000000, yields 7.
                     if (CpuMonitor.getCpuCoreCount() <= 4) {
                        if (freq < 1800000) {
                           level = 5;
                        } else {
                           level = 6;
                        }
                     } else if (freq < 2000000) {
                        level = 6;
                     } else {
                        level = 7;
                     }
                  } else if (totalMemory <= 3221225472L) {
                     if (CpuMonitor.getCpuCoreCount() <= 4) {
                        if (freq < 1800000) {
                           level = 6;
                        } else {
                           level = 7;
                        }
                     } else if (CpuMonitor.getCpuCoreCount() <= 8) {
                        if (freq < 2000000) {
                           level = 7;
                        } else {
                           level = 8;
                        }
                     } else if (freq < 2300000) {
                        level = 8;
                     } else {
                        level = 9;
                     }
                  } else if (CpuMonitor.getCpuCoreCount() <= 4) {
                     if (freq < 1800000) {
                        level = 7;
                     } else {
                        level = 8;
                     }
                  } else if (CpuMonitor.getCpuCoreCount() <= 8) {
                     if (freq < 2000000) {
                        level = 8;
                     } else {
                        level = 9;
                     }
                  } else if (freq < 2300000) {
                     level = 9;
                  } else {
                     level = 10;
                  }
               }

               // Assigned inside the lock only after level is fully decided, so a reader never
               // sees an intermediate value.
               cachedLevel = level;
            }
         }
      }

      // Unboxed on return; nothing sets the field back to null, so this does not throw.
      return cachedLevel;
   }

   /**
    * Same computation as getLevel, but it returns directly instead of caching, so each call
    * re-reads CpuMonitor and MemoryInfo.
    */
   private static int computeLevel(Context context) {
      long totalMemory = MemoryInfo.getTotalMemory(context);
      if (totalMemory == -1L) {
         ArrayList<Integer> levels = new ArrayList<>();
         int level;
         int coreCount = CpuMonitor.getCpuCoreCount();
         if (coreCount <= 0) {
            level = -1;
         } else if (coreCount == 1) {
            level = 1;
         } else if (coreCount <= 3) {
            level = 4;
         } else if (coreCount <= 4) {
            level = 8;
         } else {
            level = 10;
         }

         addIfValid(levels, level);
         long value = CpuMonitor.getCpuMaxFreq();
         if (value == -1L) {
            level = -1;
         } else if (value <= 528000L) {
            level = 1;
         } else if (value <= 620000L) {
            level = 2;
         } else if (value <= 1020000L) {
            level = 3;
         } else if (value <= 1220000L) {
            level = 4;
         } else if (value <= 1520000L) {
            level = 5;
         } else if (value <= 2020000L) {
            level = 6;
         } else {
            level = 7;
         }

         addIfValid(levels, level);
         value = MemoryInfo.getTotalMemory(context);
         if (value <= 0L) {
            level = -1;
         } else if (value <= 201326592L) {
            level = 1;
         } else if (value <= 304087040L) {
            level = 2;
         } else if (value <= 536870912L) {
            level = 3;
         } else if (value <= 1073741824L) {
            level = 4;
         } else if (value <= 1610612736L) {
            level = 5;
         } else if (value <= 2147483648L) {
            level = 6;
         } else {
            level = 7;
         }

         addIfValid(levels, level);
         if (levels.isEmpty()) {
            return -1;
         } else {
            Collections.sort(levels);
            if ((levels.size() & 1) == 1) {
               return levels.get(levels.size() / 2);
            } else {
               int lower = levels.size() / 2 - 1;
               return levels.get(lower) + (levels.get(lower + 1) - levels.get(lower)) / 2;
            }
         }
      } else {
         if (totalMemory > 4294967296L) {
            totalMemory = 4294967296L;
         }

         int maxFreq = CpuMonitor.getCpuMaxFreq();
         int freq = maxFreq;
         if (maxFreq > 4000000) {
            freq = 1800000;
         }

         if (totalMemory <= 805306368L) {
            if (CpuMonitor.getCpuCoreCount() <= 1) {
               return 2;
            } else {
               return 3;
            }
         } else if (totalMemory <= 1073741824L) {
            if (freq < 1300000) {
               return 4;
            } else {
               return 5;
            }
         } else if (totalMemory <= 1610612736L) {
            return freq < 1800000 ? 5 : 6;
         } else if (totalMemory <= 2147483648L) {
            if (CpuMonitor.getCpuCoreCount() <= 4) {
               return freq < 1800000 ? 5 : 6;
            } else {
               return freq < 2000000 ? 6 : 7;
            }
         } else if (totalMemory <= 3221225472L) {
            if (CpuMonitor.getCpuCoreCount() <= 4) {
               return freq < 1800000 ? 6 : 7;
            } else if (CpuMonitor.getCpuCoreCount() <= 8) {
               if (freq < 2000000) {
                  return 7;
               } else {
                  return 8;
               }
            } else {
               return freq < 2300000 ? 8 : 9;
            }
         } else {
            if (CpuMonitor.getCpuCoreCount() <= 4) {
               return freq < 1800000 ? 7 : 8;
            } else if (CpuMonitor.getCpuCoreCount() <= 8) {
               return freq < 2000000 ? 8 : 9;
            } else {
               return freq < 2300000 ? 9 : 10;
            }
         }
      }
   }

   /**
    * Median computation on its own, querying memory without first checking for -1; coreCount is
    * reused to hold the core level.
    */
   private static int getMedianLevel(Context context) {
      ArrayList<Integer> levels = new ArrayList<>();
      int coreCount = CpuMonitor.getCpuCoreCount();
      if (coreCount <= 0) {
         coreCount = -1;
      } else if (coreCount == 1) {
         coreCount = 1;
      } else if (coreCount <= 3) {
         coreCount = 4;
      } else if (coreCount <= 4) {
         coreCount = 8;
      } else {
         coreCount = 10;
      }

      addIfValid(levels, coreCount);
      long value = CpuMonitor.getCpuMaxFreq();
      int level;
      if (value == -1L) {
         level = -1;
      } else if (value <= 528000L) {
         level = 1;
      } else if (value <= 620000L) {
         level = 2;
      } else if (value <= 1020000L) {
         level = 3;
      } else if (value <= 1220000L) {
         level = 4;
      } else if (value <= 1520000L) {
         level = 5;
      } else if (value <= 2020000L) {
         level = 6;
      } else {
         level = 7;
      }

      addIfValid(levels, level);
      value = MemoryInfo.getTotalMemory(context);
      if (value <= 0L) {
         level = -1;
      } else if (value <= 201326592L) {
         level = 1;
      } else if (value <= 304087040L) {
         level = 2;
      } else if (value <= 536870912L) {
         level = 3;
      } else if (value <= 1073741824L) {
         level = 4;
      } else if (value <= 1610612736L) {
         level = 5;
      } else if (value <= 2147483648L) {
         level = 6;
      } else {
         level = 7;
      }

      addIfValid(levels, level);
      if (levels.isEmpty()) {
         return -1;
      } else {
         Collections.sort(levels);
         if ((levels.size() & 1) == 1) {
            return levels.get(levels.size() / 2);
         } else {
            int lower = levels.size() / 2 - 1;
            return levels.get(lower) + (levels.get(lower + 1) - levels.get(lower)) / 2;
         }
      }
   }

   /**
    * Memory level alone: 0 or less gives -1, and anything above 2048 times BYTES_PER_MB gives 7.
    */
   private static int getMemoryLevel(Context context) {
      long memory = MemoryInfo.getTotalMemory(context);
      if (memory <= 0L) {
         return -1;
      } else if (memory <= 201326592L) {
         return 1;
      } else if (memory <= 304087040L) {
         return 2;
      } else if (memory <= 536870912L) {
         return 3;
      } else if (memory <= 1073741824L) {
         return 4;
      } else if (memory <= 1610612736L) {
         return 5;
      } else {
         return memory <= 2147483648L ? 6 : 7;
      }
   }
}
