/*
 * Resolves formattable keys to beans held by a Spring bean factory. findFormattable maps the key
 * to a bean name through the injected properties, then asks the factory for that bean, passing
 * along the caller's arguments. The object is its own factory-bean product, and both setters must
 * run before the first lookup.
 */
package dtv.i18n;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;

public class FormattableLocatorFactoryBean implements
    FactoryBean<IFormattableLocator>, IFormattableLocator, BeanFactoryAware {

  private Class<IFormattableLocator> _formattableInterface = IFormattableLocator.class;
  private BeanFactory _beanFactory;
  private Properties _serviceMappings;

  @Override
  public IFormattable findFormattable(String argFormattableKey, Object[] argArgs) {
    // There is no fallback here: an unmapped key gives a null bean name rather than the key
    // itself.
    String beanName = _serviceMappings.getProperty(argFormattableKey);

    return (IFormattable) _beanFactory.getBean(beanName, argArgs);
  }

  public IFormattableLocator getObject() throws Exception {
    return this;
  }

  public Class<?> getObjectType() {
    return _formattableInterface;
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

}
