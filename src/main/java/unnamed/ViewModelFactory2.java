package unnamed;

import android.app.Application;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A Factory that creates models taking an {@link Application} in their constructor.
 * Other models are created by the default factory.
 */
public class ViewModelFactory2 extends DefaultViewModelFactory
{

	public Application application;

	public static ViewModelFactory2 instance2;

	/**
	 * Instantiates a new view model factory.
	 *
	 * @param application the application
	 */
	public ViewModelFactory2(Application application)
	{
		this.application = application;
	}

	/**
	 * @see DefaultViewModelFactory#create(Class)
	 * <p>
	 * Creates a new instance of the given {@code Model} class.
	 * <p>
	 *
	 * @param modelClass a {@code Model} class to create new instance
	 *
	 * @return a newly created {@code ViewModel}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends CloseableStore> T create(Class<T> modelClass)
	{
		// Only DefaultViewModel types are built through a constructor that takes an Application.
		// All other types go to the default factory.
		if (DefaultViewModel.class.isAssignableFrom(modelClass))
		{
			try
			{
				// getConstructor finds public constructors only. A missing or non-public
				// (Application) constructor ends in a RuntimeException.
				Constructor<?> constructor = modelClass.getConstructor(Application.class);
				return (T) constructor.newInstance(application);

			}
			catch (NoSuchMethodException e)
			{
				throw new RuntimeException("Cannot create an instance of " + modelClass, e);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException("Cannot create an instance of " + modelClass, e);
			}
			catch (InstantiationException e)
			{
				throw new RuntimeException("Cannot create an instance of " + modelClass, e);
			}
			catch (InvocationTargetException e)
			{
				// This wraps an exception thrown inside the model's own constructor.
				throw new RuntimeException("Cannot create an instance of " + modelClass, e);
			}
		}
		return super.create(modelClass);
	}
}
