/*
 * Finds formatters as Spring beans. findFormatter turns a FormatterType into a bean name and asks
 * the bean factory for it, handing over the type itself as the creation argument. Spring exposes
 * this object as its own singleton product and must call setBeanFactory before the first lookup.
 */
package dtv.i18n;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;

public class FormatterLocatorFactoryBean implements FactoryBean<IFormatterLocator>,
    IFormatterLocator, BeanFactoryAware {

  private Class<IFormatterLocator> _formatterLocatorInterface = IFormatterLocator.class;
  private BeanFactory _beanFactory;
  private Properties _serviceMappings;

  public IFormatter findFormatter(FormatterType argFormatterType) {
    String beanName = this.getBeanName(argFormatterType);

    // Passing the type lets one bean definition serve subtypes too, since the bean name chosen
    // here ignores the subtype.
    return (IFormatter) _beanFactory.getBean(beanName, new Object[] {argFormatterType});
  }

  public IFormatterLocator getObject() {
    return this;
  }

  public Class<?> getObjectType() {
    return _formatterLocatorInterface;
  }

  public boolean isSingleton() {
    return true;
  }

  public void setBeanFactory(BeanFactory argBeanFactory) throws BeansException {
    _beanFactory = argBeanFactory;
  }

  public void setServiceMappings(Properties argServiceMappings) {
    _serviceMappings = argServiceMappings;
  }

  /**
   * The type name is the default bean name, and an optional mapping overrides it. With
   * Simple=plainFormatter, type Simple yields plainFormatter; with no mapping, or no properties at
   * all, it yields Simple. A Simple type with subtype Redeem also looks up Simple, because
   * getTypeName omits the subtype.
   */
  private String getBeanName(FormatterType argFormatterType) {
    String beanName = argFormatterType.getTypeName();

    if (_serviceMappings != null) {
      String mappedName = _serviceMappings.getProperty(beanName);

      if (mappedName != null) {
        beanName = mappedName;
      }
    }
    return beanName;
  }

}
