package dtv.util;

/**
 * The parts of a person's name.
 */
public interface IName {
  String getCountry();

  String getFirstName();

  String getLastName();

  String getMiddleName();

  String getSalutation();

  String getSuffix();
}
