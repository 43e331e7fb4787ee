/*
 * Persists one cash register as a MongoDB document in the cash collection, keyed by its code and
 * linked by reference to its parent Shop, its tags, its tag group and its categories. Instances
 * come from the all-arguments constructor, the no-arguments constructor or the fluent builder. The
 * last two start a register as a POS with an empty category list, a fresh CashCommon and
 * isInitialized false. Two registers are equal when code and clusterId match. Schedule and
 * dictionary-queue flags are read through the nested CashCommon, and setTerminalId keeps the
 * replaced terminal id in oldTerminalId.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.cashserver.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Data model Cash
 */

@Document(collection = "cash")
@EndPoint(type = EndPointType.CASH, localTitle="касса")
@McsInfoDiscovery(sendEntityAtCentral = false, sendEntityAtMiddle = true, includeInFullTreeUnload = true,
		useCashserverId = true, 
		customCashregistryServiceInvocationHandler = "su.obvaza.cashserver.service.CashRepositoryInvocationHandler")
@Data
@NoArgsConstructor
@EqualsAndHashCode(of = { "code", "clusterId" })
public class Cash
		implements
			Configurable,
			Terminal,
			IParentSetObject<Shop>,
			IInitializable {

	// Assigns every field exactly as passed, so a null argument overwrites the field default; a
	// null cashCommon, for example, makes isPutDictInQueueMode and isScheduleActive throw
	// NullPointerException. terminalId and oldTerminalId are set directly here and skip the
	// history kept by setTerminalId.
	public Cash(Shop parent, String fullyQualifiedCode, String title,
			String code, String displayCode, CashCommon cashCommon, String ip,
			String terminalId, String oldTerminalId, String password,
			String passwordVNC, String passwordSSH, String cashserverId,
			List<Tag> tags, ConfigTagsGroup configTagsGroup,
			String environmentId, String clusterId, TreeObjectState state,
			String hardwareId, Boolean isInitialized, List<Category> categories,
		    CashType type) {
		super();
		this.parent = parent;
		this.fullyQualifiedCode = fullyQualifiedCode;
		this.title = title;
		this.code = code;
		this.displayCode = displayCode;
		this.cashCommon = cashCommon;
		this.ip = ip;
		this.terminalId = terminalId;
		this.oldTerminalId = oldTerminalId;
		this.password = password;
		this.passwordVNC = passwordVNC;
		this.passwordSSH = passwordSSH;
		this.cashserverId = cashserverId;
		this.tags = tags;
		this.configTagsGroup = configTagsGroup;
		this.environmentId = environmentId;
		this.clusterId = clusterId;
		this.state = state;
		this.hardwareId = hardwareId;
		this.isInitialized = isInitialized;
		this.categories = categories;
		this.type = type;
	}

	// Called by build in CashBuilderImpl; hands each builder field, in declaration order, to the
	// all-arguments constructor.
	protected Cash(CashBuilder<?, ?> b) {
		this(b.parent, b.fullyQualifiedCode, b.title, b.code, b.displayCode,
				b.cashCommon, b.ip, b.terminalId, b.oldTerminalId, b.password,
				b.passwordVNC, b.passwordSSH, b.cashserverId, b.tags,
				b.configTagsGroup, b.environmentId, b.clusterId, b.state,
				b.hardwareId, b.isInitialized, b.categories, b.type);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * родитель для кассы - магазин.
	 */
	@DBRef
	private Shop parent;

	/**
	 * полный код кассы
	 */
	private String fullyQualifiedCode;

	/**
	 * название кассы в интерфейсе
	 */
	private String title;

	/**
	 * код кассы
	 */
	@Id
	private String code;

	/**
	 * отображаемый код кассы
	 */
	private String displayCode;

	/**
	 * кассовые параметры
	 */
	private CashCommon cashCommon = new CashCommon();

	private String ip;

	private String terminalId;

	private String oldTerminalId;

	private String password;

	private String passwordVNC; 

	private String passwordSSH;

	private String cashserverId; // поле для идентификатора Cs сервера, к которому относится касса

	// Stored as references to documents in another collection rather than embedded; unlike
	// categories, this list is null until set.
	@DBRef
	private List<Tag> tags; // список тегов кассы

	@DBRef
	private ConfigTagsGroup configTagsGroup; // набор тэгов для заполнения их значений для данной кассы.

	private String environmentId;

	private String clusterId;

	private TreeObjectState state;

	private String hardwareId;

	// Boxed, so it can hold null when set or passed that way; new registers from the builder or
	// the no-arguments constructor start at false.
	private Boolean isInitialized = false;

	@DBRef
	private List<Category> categories = new ArrayList<Category>();
	
	// Defaults to POS for the no-arguments constructor and the builder; the all-arguments
	// constructor always overwrites it.
	private CashType type = CashType.POS; 

	// Each call returns a fresh builder with its own default CashCommon and category list.
	public static CashBuilder<?, ?> builder() {
		return new CashBuilderImpl();
	}

	// Replaces the Lombok setter: the current id moves into oldTerminalId before the new one is
	// stored. With terminalId T1, setTerminalId(T2) leaves oldTerminalId T1 and terminalId T2;
	// calling setTerminalId(T2) again makes both T2, so T1 is lost.
	public void setTerminalId(String terminalId) {
		oldTerminalId = this.terminalId;
		this.terminalId = terminalId;
	}

	// Declared with the interface's Unloadable return type; since a method with this name exists,
	// Lombok generates no Shop-typed getter for parent.
	@Override
	public Unloadable getParent() {
		return parent;
	}

	// Prints only the id, e.g. Cash [code=42], in place of the all-field Lombok form, so the
	// referenced shop and the lists are not rendered.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Cash [code=");
		builder.append(code);
		builder.append("]");
		return builder.toString();
	}

	// Both flag methods read cashCommon, so it must be non-null; the builder and no-arguments
	// constructor supply one, while the all-arguments constructor and setCashCommon may store
	// null.
	@Override
	public boolean isPutDictInQueueMode() {
		return getCashCommon().isPutDictInQueueMode();
	}

	@Override
	public boolean isScheduleActive() {
		return getCashCommon().isScheduleActive();
	}

	// A register is a leaf of the tree and never reports children.
	@Override
	public Boolean hasChildren() {
		return Boolean.FALSE;
	}

	// Casts to Shop, so any other Unloadable throws ClassCastException; null is stored as null.
	@Override
	public void setParent(Unloadable unloadable) {
		this.parent = (Shop)unloadable;
	}

	@Override
	public void setParent(Shop parent) {
		this.parent = parent;
	}
	
	// Self-typed builder: B is the concrete builder type, so each setter returns self() and
	// chained calls keep a subclass's type; C is the type that build produces.
	public static abstract class CashBuilder<C extends Cash, B extends CashBuilder<C, B>> {
	    private Shop parent;
        private String fullyQualifiedCode;
        private String title;
        private String code;
        private String displayCode;
        /**
         * These defaults mirror the field initializers of Cash, because build passes every builder
         * field through the all-arguments constructor, which would otherwise store null.
         */
        private CashCommon cashCommon = new CashCommon();
        private String ip;
        private String terminalId;
        private String oldTerminalId;
        private String password;
        private String passwordVNC;
        private String passwordSSH;
        private String cashserverId;
        private List<Tag> tags;
        private ConfigTagsGroup configTagsGroup;
        private String environmentId;
        private String clusterId;
        private TreeObjectState state;
        private String hardwareId;
        private Boolean isInitialized = false;
        private List<Category> categories = new ArrayList<Category>();
        private CashType type = CashType.POS;
        
        /**
         * Subclasses return this, typed as B, so the setters below can chain.
         */
        protected abstract B self();
        public abstract C build();
        
        public B parent(Shop parent) {
            this.parent = parent;
            return self();
          }
        
        public B fullyQualifiedCode(String fullyQualifiedCode) {
            this.fullyQualifiedCode = fullyQualifiedCode;
            return self();
          }
        
        public B title(String title) {
            this.title = title;
            return self();
          }
        
        public B code(String code) {
            this.code = code;
            return self();
          }
        
        public B displayCode(String displayCode) {
            this.displayCode = displayCode;
            return self();
          }
        
        public B cashCommon(CashCommon cashCommon) {
            this.cashCommon = cashCommon;
            return self();
          }
        
        public B ip(String ip) {
            this.ip = ip;
            return self();
          }
        
        public B terminalId(String terminalId) {
            this.terminalId = terminalId;
            return self();
          }
        
        public B oldTerminalId(String oldTerminalId) {
            this.oldTerminalId = oldTerminalId;
            return self();
          }
        
        public B password(String password) {
            this.password = password;
            return self();
          }
        
        public B passwordVNC(String passwordVNC) {
            this.passwordVNC = passwordVNC;
            return self();
          }
        
        public B passwordSSH(String passwordSSH) {
            this.passwordSSH = passwordSSH;
            return self();
          }
        
        public B cashserverId(String cashserverId) {
            this.cashserverId = cashserverId;
            return self();
          }
        
        public B tags(List<Tag> tags) {
            this.tags = tags;
            return self();
          }
        
        public B configTagsGroup(ConfigTagsGroup configTagsGroup) {
            this.configTagsGroup = configTagsGroup;
            return self();
          }
        
        public B environmentId(String environmentId) {
            this.environmentId = environmentId;
            return self();
        }
        
        public B clusterId(String clusterId) {
        this.clusterId = clusterId;
        return self();
          }
        
        public B state(TreeObjectState state) {
            this.state = state;
            return self();
          }
        
        public B hardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
            return self();
          }
        
        public B isInitialized(Boolean isInitialized) {
            this.isInitialized = isInitialized;
            return self();
          }
        
        public B categories(List<Category> categories) {
            this.categories = categories;
            return self();
          }
        
        public B type(CashType type) {
            this.type = type;
            return self();
          }

        /**
         * Lists every collected field in constructor order, including the nested CashCommon and
         * the lists.
         */
        public String toString() {
            return "Cash.CashBuilder(parent=" + this.parent + ", fullyQualifiedCode=" + this.fullyQualifiedCode + ", title=" + this.title + ", code=" + this.code + ", displayCode=" + this.displayCode + ", cashCommon=" + this.cashCommon + ", ip=" + this.ip + ", terminalId=" + this.terminalId + ", oldTerminalId=" + this.oldTerminalId + ", password=" + this.password + ", passwordVNC=" + this.passwordVNC + ", passwordSSH=" + this.passwordSSH + ", cashserverId=" + this.cashserverId + ", tags=" + this.tags + ", configTagsGroup=" + this.configTagsGroup + ", environmentId=" + this.environmentId + ", clusterId=" + this.clusterId + ", state=" + this.state + ", hardwareId=" + this.hardwareId + ", isInitialized=" + this.isInitialized + ", categories=" + this.categories + ", type=" + this.type + ")";
        }

	    }

	// Concrete builder returned by Cash.builder(); B is bound to this class, so self can simply
	// return this.
	private static final class CashBuilderImpl extends CashBuilder<Cash, CashBuilderImpl> {

	    @Override
	    protected CashBuilderImpl self() {
	      return this;
	    }

	    @Override
	    public Cash build() {
	      // Each call creates a new Cash from the current state, and the builder stays usable;
	      // building twice gives both registers the same CashCommon and categories list instances.
	      return new Cash(this);
	    }
	  }
}
