package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;

/**
 * Fills in meldevexId on groups before they are saved; the rest is left to the base handler.
 */
public class GroupRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<GroupRepository> {

	private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

	public GroupRepositoryInvocationHandler(GroupRepository repository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
		super(repository, repositoryClazz, context);
		this.meldeVexModeExtendedRepository = context.getBean(MeldeVexModeExtendedRepository.class);
		Assert.notNull(meldeVexModeExtendedRepository);
	}

	@Override
	protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Group entity = (Group)args[0];
		// Rejected here because the parent and meldevexId are read from the entity below.
		if (entity == null) throw new IllegalArgumentException("Entity must not be null!");
        if (entity.getParent() != null) {
        	// если у группы есть родитель, то meldevexId берем у него
			entity.setMeldevexId(entity.getParent().getMeldevexId());
		} else {
			// в центральном и промежуточном режимах группа без родителя получает id текущего кассового сервера
			MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
			// In any other hierarchy mode a group without a parent keeps the meldevexId it came
			// with.
			if (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL || hierarhyMode == MeldeVexMode.HierarhyMode.MIDDLE) {
				entity.setMeldevexId(getCurrentMeldeVexId());
			}
		}
        return super.customSaveSingleMethod(method, args);
	}

	@Override
	protected Iterable<Object> customSaveIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// группам с родителем проставляем meldevexId родителя
		Iterable<Object> objects =( Iterable<Object>)args[0];
		// Unlike a single save, root groups are left untouched here whatever the mode; null
		// elements are skipped and passed on as they are.
		for (Object group : objects) {
			if (group != null && ((Group)group).getParent() != null) {
				Group gr = ((Group)group);
				gr.setMeldevexId(gr.getParent().getMeldevexId());
			}
		}
		return super.customSaveIterableMethod(method, args);
	}

}
