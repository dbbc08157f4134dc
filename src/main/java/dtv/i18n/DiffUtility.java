/*
 * Compares the keys of two properties files named on the command line and prints those found in
 * only one of them. Both files load fully before diffing, and any load failure exits with status
 * -1. Keys shared by both files are removed from the first file's loaded properties, so it ends up
 * holding only the first file's unique entries.
 */
package dtv.i18n;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Utility used for testing properties files. Prints the keys of the left file that are missing from
 * the right file and the reverse.
 */
public class DiffUtility {

  @SuppressWarnings("unchecked")
  public static void main(String[] args) {
    // Exactly two paths are required, first then second; any other count exits with -1.
    if (args.length != 2) {
      System.out.println("Usage:: java DiffUtility <file1> <file2>");
      System.exit(-1);
    }

    // Load the properties files
    Properties prop1 = new Properties();
    System.out.println("Loading file " + args[0]);
    try (FileInputStream inStream = new FileInputStream(args[0])) {
      prop1.load(inStream);
      System.out.println("Loading completed");
    } catch (Exception ex) {
      System.out.println("Error processing file " + args[0]);
      System.exit(-1);
    }
    Properties prop2 = new Properties();
    System.out.println("Loading file " + args[1]);
    try (FileInputStream inStream = new FileInputStream(args[1])) {
      prop2.load(inStream);
      System.out.println("Loading completed");
    } catch (Exception ex) {
      System.out.println("Error processing file " + args[1]);
      System.exit(-1);
    }
    Enumeration<Object> enum1 = (Enumeration<Object>)prop1.propertyNames();
    List<String> keys1 = new ArrayList<>();
    while (enum1.hasMoreElements()) {
      keys1.add((String)enum1.nextElement());
    }
    Enumeration<Object> enum2 = (Enumeration<Object>)prop2.propertyNames();
    List<String> twoNotInOne = new ArrayList<>();
    System.out.println("Diffing files");
    // Remove shared keys from the first file; collect keys only present in the second
    while (enum2.hasMoreElements()) {
      String key2 = (String)enum2.nextElement();
      // The list lookup is linear per key, so cost grows with the product of the two key counts.
      if (keys1.contains(key2)) {
        keys1.remove(key2);
        // This removal makes the later loop over prop1 print only keys absent from the second
        // file.
        prop1.remove(key2);
      } else {
        twoNotInOne.add(key2);
      }
    }
    System.out.println("Diffing done");
    System.out.println("Keys in file " + args[0] + " that are not in " + args[1]);
    // Each entry prints as key=value, in hash-table order rather than file order.
    Iterator<Map.Entry<Object, Object>> iter = prop1.entrySet().iterator();
    while (iter.hasNext()) {
      System.out.println(iter.next());
    }
    System.out.println("\n\nKeys in file " + args[1] + " that are not in " + args[0]);
    for (String key2 : twoNotInOne) {
      System.out.println(key2);
    }
    System.exit(0);
  }
}
