package app.component;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarComponentFactory implements ComponentFactory {
  /**
   * Selects which registrar factory create() runs; the switch below fixes the mapping of each
   * index.
   */
  public final int index;

  public RegistrarComponentFactory(int index) {
    this.index = index;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    // Each index is tied to one factory, so renumbering changes what every registered component
    // builds.
    switch (this.index) {
      case 0:
        return TransportRegistrar.c(componentContainer);
      case 1:
        return TransportRegistrar.b(componentContainer);
      case 2:
        return TransportRegistrar.a(componentContainer);
      case 3:
        return ExecutorsRegistrar.g(componentContainer);
      case 4:
        return ExecutorsRegistrar.e(componentContainer);
      case 5:
        return ExecutorsRegistrar.a(componentContainer);
      case 6:
        return ExecutorsRegistrar.d(componentContainer);
      case 7:
        return FirebaseInstallationsRegistrar.a(componentContainer);
      // Any index outside 0 to 7 falls through to the user agent publisher.
      default:
        return DefaultUserAgentPublisher.a(componentContainer);
    }
  }
}
